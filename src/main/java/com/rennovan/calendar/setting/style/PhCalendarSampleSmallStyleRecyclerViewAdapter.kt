/*
 * Renders sample day cells for the small calendar style preview, one inflated grid item per
 * PhDayItem in itemList, filling the background, solar and lunar dates, a description, the home
 * icon and memos. Each bind resizes the cell to the shared cell width and height held by
 * PhCalendarMonthFragment. Unlike the big-style adapter, memos always go through one extension
 * call per memo, with no option-dependent layout.
 */
package com.rennovan.calendar.setting.style

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.databinding.ContentCalendarMonthSmallThemeGridItemBinding
import com.rennovan.calendar.extensions.bindDescSmallStyleSample
import com.rennovan.calendar.extensions.bindLunarSmallStyleSample
import com.rennovan.calendar.extensions.bindMemoSmallSingular
import com.rennovan.calendar.extensions.bindSolarSample
import com.rennovan.calendar.extensions.bindWithoutGhostSample
import com.rennovan.calendar.main.PhCalendarMonthFragment
import com.rennovan.calendar.main.dayitem.PhDayItem

class PhCalendarSampleSmallStyleRecyclerViewAdapter(val context: Context, val itemList: List<PhDayItem>) :
    RecyclerView.Adapter<PhCalendarSampleSmallStyleRecyclerViewAdapter.ViewHolder>() {

    class ViewHolder(val viewBinding: ContentCalendarMonthSmallThemeGridItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(a_parent: ViewGroup, a_viewType: Int): ViewHolder {
        return ViewHolder(
            ContentCalendarMonthSmallThemeGridItemBinding.inflate(
                LayoutInflater.from(a_parent.context),
                a_parent, false
            )
        )
    }

    override fun onBindViewHolder(a_holder: ViewHolder, a_position: Int) {
        val item = itemList[a_position]
        // Rebuilt on every bind so the cell follows the current shared size, not the size it had
        // when the holder was created.
        a_holder.itemView.layoutParams = AbsListView.LayoutParams(
            PhCalendarMonthFragment.cellWidth, PhCalendarMonthFragment.cellHeight
        )
        a_holder.viewBinding.gridItemRlRoot.setBackgroundResource(item.bgResourceId) // 배경
        a_holder.viewBinding.gridItemTvSolar.bindSolarSample(item)                 // 양력 날짜
        a_holder.viewBinding.gridItemTvLunar.bindLunarSmallStyleSample(item)       // 음력 날짜
        a_holder.viewBinding.gridItemTvDesc.bindDescSmallStyleSample(item)         // 설명
        a_holder.viewBinding.gridItemIvHome.bindWithoutGhostSample(item)           // 집
        bindMemo(a_holder.viewBinding, item)                                      // 메모
    }

    override fun getItemCount(): Int = itemList.size

    private fun bindMemo(a_viewBinding: ContentCalendarMonthSmallThemeGridItemBinding, a_dayItem: PhDayItem) {
        // Cleared first because a recycled holder keeps the memo views of whichever day it showed
        // before; memos are then appended in list order, and an empty list leaves the container
        // empty.
        a_viewBinding.gridItemLlMemo.removeAllViews()
        for (memo in a_dayItem.memoList) {
            a_viewBinding.gridItemLlMemo.bindMemoSmallSingular(
                a_dayItem, memo
            )
        }
    }
}
