/*
 * Draws the preview's day cells using the small-theme grid item layout. `onCreateViewHolder`
 * inflates one binding per holder. `onBindViewHolder` sizes the cell to the month fragment's
 * shared cell height and passes the `PhDayItem` at that position to small-style extension binders
 * for the background, solar, lunar, description, icon and memo views. `onSettingChanged` redraws
 * every cell so changed options take effect.
 */
package com.rennovan.calendar.setting.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.databinding.ContentCalendarMonthSmallThemeGridItemBinding
import com.rennovan.calendar.extensions.bindDescSmallStyle
import com.rennovan.calendar.extensions.bindLunarSmallStyle
import com.rennovan.calendar.extensions.bindMemoSmallStyle
import com.rennovan.calendar.extensions.bindSolarSmallStyle
import com.rennovan.calendar.extensions.bindWithoutGhost
import com.rennovan.calendar.main.PhCalendarMonthFragment
import com.rennovan.calendar.main.dayitem.PhDayItem

/**
 * The item list is fixed at construction; the preference passes the first 14 days of its month
 * builder.
 */
class PhCalendarPreviewSmallRecyclerViewAdapter(val context: Context, val itemList: List<PhDayItem>) : RecyclerView.Adapter<PhCalendarPreviewSmallRecyclerViewAdapter.ViewHolder>() {
    class ViewHolder(val viewBinding: ContentCalendarMonthSmallThemeGridItemBinding)
        : RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding =
            ContentCalendarMonthSmallThemeGridItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val dayItem = itemList[position]

        // Height comes from `PhCalendarMonthFragment.cellHeight`, so preview cells match the main
        // month grid's row height.
        viewHolder.itemView.layoutParams = AbsListView.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            PhCalendarMonthFragment.cellHeight
        )

        viewHolder.viewBinding.gridItemRlRoot.setBackgroundResource(dayItem.bgResourceId)
        viewHolder.viewBinding.gridItemTvSolar.bindSolarSmallStyle(dayItem)
        viewHolder.viewBinding.gridItemTvLunar.bindLunarSmallStyle(dayItem)
        viewHolder.viewBinding.gridItemTvDesc.bindDescSmallStyle(dayItem)
        viewHolder.viewBinding.gridItemIvHome.bindWithoutGhost(dayItem)

        bindMemo(viewHolder, dayItem)
    }

    override fun getItemCount() = itemList.size

    /**
     * Redraws every cell rather than one item, because a setting can change how all cells look.
     */
    fun onSettingChanged() {
        notifyDataSetChanged()
    }

    private fun bindMemo(viewHolder: ViewHolder, dayItem: PhDayItem) {
        viewHolder.viewBinding.gridItemLlMemo.bindMemoSmallStyle(dayItem)
    }
}
