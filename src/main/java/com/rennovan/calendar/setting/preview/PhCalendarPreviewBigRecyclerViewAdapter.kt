/*
 * Builds the cells of the big-theme month preview grid from a list of day items. Each bind sizes
 * the cell to the shared cell height kept by PhCalendarMonthFragment. It then fills the date
 * number, the home icon and the memos, and shows the two description lines only when cells are at
 * least the full-view height. Memos appear as inline titles or as colored icons, depending on
 * PhCalendarOptions.isShowingMemoTitle. onSettingChanged rebinds every cell so that option changes
 * show.
 */
package com.rennovan.calendar.setting.preview

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.databinding.ContentCalendarMonthBigThemeGridItemBinding
import com.rennovan.calendar.extensions.bindDescBigStyle
import com.rennovan.calendar.extensions.bindMemoBigSingular
import com.rennovan.calendar.extensions.bindSolarBigStyle
import com.rennovan.calendar.extensions.bindWithoutGhost
import com.rennovan.calendar.extensions.bindZodiacBigStyle
import com.rennovan.calendar.main.PhCalendarMonthFragment
import com.rennovan.calendar.main.dayitem.PhDayItem

class PhCalendarPreviewBigRecyclerViewAdapter(val context: Context, val  itemList: MutableList<PhDayItem>)
    : RecyclerView.Adapter<PhCalendarPreviewBigRecyclerViewAdapter.ViewHolder>() {

    class ViewHolder(val viewBinding: ContentCalendarMonthBigThemeGridItemBinding)
        : RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(a_parent: ViewGroup, a_viewType: Int): ViewHolder {
        val viewBinding = ContentCalendarMonthBigThemeGridItemBinding.inflate(LayoutInflater.from(a_parent.context), a_parent, false)
        return ViewHolder(viewBinding)
    }

    override fun onBindViewHolder(a_holder: ViewHolder, a_position: Int) {
        val item = itemList[a_position]
        // Width wraps and height comes from the fragment's shared cellHeight, read on each bind,
        // so a changed height reaches every cell rebound after it.
        a_holder.itemView.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PhCalendarMonthFragment.cellHeight)
        a_holder.viewBinding.root.setBackgroundResource(item.bgResourceId)
        a_holder.viewBinding.gridItemTvSolar.bindSolarBigStyle(item)

        // A cell shorter than fullViewCellHeight hides both description lines. A cell of full
        // height or taller fills them, and the same test is repeated below for the zodiac line.
        if(PhCalendarMonthFragment.cellHeight >= PhCalendarMonthFragment.fullViewCellHeight)
            a_holder.viewBinding.gridItemTvDesc1.bindDescBigStyle(item)
        else
            a_holder.viewBinding.gridItemTvDesc1.visibility = View.GONE

        if(PhCalendarMonthFragment.cellHeight >= PhCalendarMonthFragment.fullViewCellHeight)
            a_holder.viewBinding.gridItemTvDesc2.bindZodiacBigStyle(item)
        else
            a_holder.viewBinding.gridItemTvDesc2.visibility = View.GONE

        a_holder.viewBinding.gridItemIvHome.bindWithoutGhost(item)
        bindMemo(a_holder, item)
    }

    override fun getItemCount(): Int = itemList.size

    fun onSettingChanged() {
        notifyDataSetChanged()
    }

    /**
     * 메모 처리
     */
    private fun bindMemo(a_viewHolder: ViewHolder, a_dayItem: PhDayItem) {
        // A recycled cell may still hold inline titles from another day, so they are cleared and
        // the icon row is hidden.
        if(a_dayItem.memoList.isEmpty()) {
            if(a_viewHolder.viewBinding.gridItemLlInlineMemo.childCount > 0)
                a_viewHolder.viewBinding.gridItemLlInlineMemo.removeAllViews()

            a_viewHolder.viewBinding.gridItemLlMemo.visibility = View.GONE
        } else {
            if(PhCalendarOptions.isShowingMemoTitle) {
                a_viewHolder.viewBinding.gridItemLlMemo.visibility = View.GONE
                a_viewHolder.viewBinding.gridItemLlInlineMemo.visibility = View.VISIBLE
                // Old titles are cleared before adding, since a recycled holder would otherwise
                // pile the new day's memos on top of the previous day's.
                a_viewHolder.viewBinding.gridItemLlInlineMemo.removeAllViews()

                for(entity in a_dayItem.memoList) {
                    a_viewHolder.viewBinding.gridItemLlInlineMemo.bindMemoBigSingular(a_dayItem, entity)
                }
            } else {
                a_viewHolder.viewBinding.gridItemLlInlineMemo.visibility = View.GONE
                a_viewHolder.viewBinding.gridItemLlMemo.visibility = View.VISIBLE
                a_viewHolder.viewBinding.gridItemLlMemo.removeAllViews()

                // 메모 갯수만큼 보여줌
                for(memo in a_dayItem.memoList) {
                    val imageView = ImageView(a_viewHolder.viewBinding.root.context)
                    imageView.setImageResource(R.drawable.ic_memo)
                    imageView.setColorFilter(memo.getMemoColor(imageView.context), PorterDuff.Mode.SRC_IN)

                    // Size and margin are read in pixels and truncated to Int for each icon, and
                    // the same margin is used on all four sides.
                    val memoIconSize = imageView.resources.getDimension(R.dimen.calendar_memo_icon_size).toInt()
                    val layoutParams = LinearLayout.LayoutParams(memoIconSize, memoIconSize)
                    val memoIconMargin = imageView.resources.getDimension(R.dimen.calendar_memo_icon_margin).toInt()
                    layoutParams.setMargins(memoIconMargin, memoIconMargin, memoIconMargin, memoIconMargin)

                    imageView.layoutParams = layoutParams
                    // Inserting at index 0 puts each new icon in front, so icons show in reverse
                    // memo order: memos A, B, C appear as C, B, A.
                    a_viewHolder.viewBinding.gridItemLlMemo.addView(imageView, 0)
                }
            }
        }
    }
}
