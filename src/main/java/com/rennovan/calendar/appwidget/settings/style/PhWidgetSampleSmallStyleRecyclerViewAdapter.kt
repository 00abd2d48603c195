/*
 * Binds sample day items into small-style month grid cells for a widget style preview: the item
 * background, solar, lunar and description text, then one memo entry per memo. Sizing works as in
 * the big-style sample adapter. setCellSize must be called before binding, cells are 0 by 0 until
 * then, and the call itself triggers no rebind.
 */
package com.rennovan.calendar.appwidget.settings.style

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.databinding.ContentCalendarMonthSmallThemeGridItemBinding
import com.rennovan.calendar.extensions.bindDescSmallStyleSample
import com.rennovan.calendar.extensions.bindLunarSmallStyleSample
import com.rennovan.calendar.extensions.bindMemoSmallSingular
import com.rennovan.calendar.extensions.bindSolarSample
import com.rennovan.calendar.main.dayitem.PhDayItem

class PhWidgetSampleSmallStyleRecyclerViewAdapter(
    val context: Context,
    val itemList: List<PhDayItem>
) : RecyclerView.Adapter<PhWidgetSampleSmallStyleRecyclerViewAdapter.ViewHolder>() {

    class ViewHolder(val viewBinding: ContentCalendarMonthSmallThemeGridItemBinding) : RecyclerView.ViewHolder(viewBinding.root)

    private var cellWidth: Int = 0
    private var cellHeight: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ContentCalendarMonthSmallThemeGridItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = itemList[position]
        // Every bind overwrites the item's layout params with the stored cell size.
        holder.itemView.layoutParams = AbsListView.LayoutParams(cellWidth, cellHeight)

        // 배경 리로스 설정
        holder.viewBinding.gridItemRlRoot.setBackgroundResource(itemData.bgResourceId)

        holder.viewBinding.gridItemTvSolar.bindSolarSample(itemData)
        holder.viewBinding.gridItemTvLunar.bindLunarSmallStyleSample(itemData)
        holder.viewBinding.gridItemTvDesc.bindDescSmallStyleSample(itemData)

        bindMemo(holder.viewBinding, itemData)

        // Set on every bind, so a recycled holder never shows the home icon.
        holder.viewBinding.gridItemIvHome.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun setCellSize(width: Int, height: Int) {
        this.cellWidth = width
        this.cellHeight = height
    }

    private fun bindMemo(viewBinding: ContentCalendarMonthSmallThemeGridItemBinding, dayItem: PhDayItem) {
        // Clearing first stops a recycled holder from keeping the previous day's memos.
        // bindMemoSmallSingular is then called once per memo in list order, and an empty list
        // leaves the layout empty.
        viewBinding.gridItemLlMemo.removeAllViews()
        dayItem.memoList.forEach {
            viewBinding.gridItemLlMemo.bindMemoSmallSingular(dayItem, it)
        }
    }
}
