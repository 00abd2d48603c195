/*
 * Renders sample day cells for the big calendar style preview: each position in itemList becomes
 * one inflated grid item whose background, solar date, two description lines, home icon and memos
 * are filled from its PhDayItem. Cells take their size from the cell dimensions held statically by
 * PhCalendarMonthFragment, so those must be set before binding. Memos switch between an inline
 * title list and a row of tinted icons depending on PhCalendarOptions.isShowingMemoTitle, which is
 * read again at each bind.
 */
package com.rennovan.calendar.setting.style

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
import com.rennovan.calendar.extensions.bindDescBigStyleSample
import com.rennovan.calendar.extensions.bindMemoBigSingularDefault
import com.rennovan.calendar.extensions.bindSolarSample
import com.rennovan.calendar.extensions.bindWithoutGhostSample
import com.rennovan.calendar.extensions.bindZodiacBigStyleSample
import com.rennovan.calendar.main.PhCalendarMonthFragment
import com.rennovan.calendar.main.dayitem.PhDayItem

class PhCalendarSampleBigStyleRecyclerViewAdapter(val context: Context, val itemList: List<PhDayItem>) :
    RecyclerView.Adapter<PhCalendarSampleBigStyleRecyclerViewAdapter.ViewHolder>() {

    class ViewHolder(val viewBinding: ContentCalendarMonthBigThemeGridItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Inflates with attachToParent false so RecyclerView can attach the row itself; a_viewType is
     * ignored because every cell uses the same layout.
     */
    override fun onCreateViewHolder(a_parent: ViewGroup, a_viewType: Int): ViewHolder {
        return ViewHolder(
            ContentCalendarMonthBigThemeGridItemBinding.inflate(
                LayoutInflater.from(a_parent.context),
                a_parent, false
            )
        )
    }

    override fun onBindViewHolder(a_holder: ViewHolder, a_position: Int) {
        val item = itemList[a_position]
        // Layout params are replaced on each bind, so a change to the shared cell size shows up
        // whenever a holder is rebound.
        a_holder.itemView.layoutParams = AbsListView.LayoutParams(
            PhCalendarMonthFragment.cellWidth, PhCalendarMonthFragment.cellHeight
        )
        a_holder.viewBinding.gridItemRlRoot.setBackgroundResource(item.bgResourceId) // 배경
        a_holder.viewBinding.gridItemTvSolar.bindSolarSample(item)                 // 양력 날짜
        a_holder.viewBinding.gridItemTvDesc1.bindDescBigStyleSample(item)          // 설명1
        a_holder.viewBinding.gridItemTvDesc2.bindZodiacBigStyleSample(item)        // 설명2(음력일, 띠)
        a_holder.viewBinding.gridItemIvHome.bindWithoutGhostSample(item)           // 집
        bindMemo(a_holder.viewBinding, item)                                      // 메모
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * 메모
     * 한 줄 보기 설정 여부에 따라 보기가 다름
     */
    private fun bindMemo(a_viewBinding: ContentCalendarMonthBigThemeGridItemBinding, a_dayItem: PhDayItem) {
        // Both branches hide the other container and clear their own before adding children, since
        // recycled holders still carry views from the previous day; an empty memoList leaves the
        // visible container empty.
        if (PhCalendarOptions.isShowingMemoTitle) {
            a_viewBinding.gridItemLlMemo.visibility = View.GONE
            a_viewBinding.gridItemLlInlineMemo.visibility = View.VISIBLE
            a_viewBinding.gridItemLlInlineMemo.removeAllViews()
            for (memo in a_dayItem.memoList) {
                a_viewBinding.gridItemLlInlineMemo.bindMemoBigSingularDefault(
                    a_dayItem, memo
                )
            }
        } else {
            a_viewBinding.gridItemLlInlineMemo.visibility = View.GONE
            a_viewBinding.gridItemLlMemo.visibility = View.VISIBLE
            a_viewBinding.gridItemLlMemo.removeAllViews()
            for (memo in a_dayItem.memoList) {
                val memoIcon = ImageView(a_viewBinding.root.context) // 메모 아이콘
                memoIcon.setImageResource(R.drawable.ic_memo)
                memoIcon.setColorFilter(
                    memo.getMemoColor(memoIcon.context),
                    PorterDuff.Mode.SRC_IN
                )
                // Dimensions come back in pixels as floats and are truncated, so a 17.8 px size
                // gives a 17 px square icon, and the margin is truncated the same way on all four
                // sides.
                val iconSide = memoIcon.resources.getDimension(R.dimen.calendar_memo_icon_size).toInt()
                val layoutParams = LinearLayout.LayoutParams(iconSide, iconSide)
                val margin = memoIcon.resources.getDimension(R.dimen.calendar_memo_icon_margin).toInt()
                layoutParams.setMargins(margin, margin, margin, margin)
                memoIcon.layoutParams = layoutParams
                // Inserting at index 0 reverses the list order, so memos A then B are displayed as
                // B, A.
                a_viewBinding.gridItemLlMemo.addView(memoIcon, 0)
            }
        }
    }
}
