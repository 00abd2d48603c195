/*
 * Binds each day item of a month grid into a reusable cell view and opens a memo dialog when a
 * cell is tapped. getView gets a holder, either fresh or from the recycled view's tag, then fills
 * its text, icon and memo areas through the small-style binding extensions. It also publishes the
 * cell size on PhCalendarMonthFragment and fixes the row height, so that six rows fill the grid.
 * The tap handler sends the dialog's answer to PhMainActivity, which starts either the insert
 * screen or the modify screen.
 */
package com.rennovan.calendar.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter

import androidx.appcompat.app.AppCompatActivity

import com.rennovan.calendar.databinding.ContentCalendarMonthSmallThemeGridItemBinding
import com.rennovan.calendar.extensions.bindDescSmallStyle
import com.rennovan.calendar.extensions.bindLunarSmallStyle
import com.rennovan.calendar.extensions.bindMemoSmallStyle
import com.rennovan.calendar.extensions.bindSolarSmallStyle
import com.rennovan.calendar.extensions.bindWithoutGhost
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.memo.info.PhShowMemoInfoDialog

import org.joda.time.DateTime

class PhCalendarMonthSmallStyleViewAdapter(
    a_context: Context,
    private val dayItemList: ArrayList<PhDayItem>
) : ArrayAdapter<PhDayItem>(a_context, 0, dayItemList) {

    /**
     * Runs for every visible cell and again for every recycled cell, so every per-item value,
     * including the click listener, is set again here.
     */
    override fun getView(a_position: Int, a_convertView: View?, a_parent: ViewGroup) : View {
        val viewHolder = getViewHolder(a_convertView, a_parent)
        val item = dayItemList[a_position]

        viewHolder.viewBinding.root.setBackgroundResource(item.bgResourceId)

        viewHolder.viewBinding.gridItemTvSolar.bindSolarSmallStyle(item)
        viewHolder.viewBinding.gridItemTvLunar.bindLunarSmallStyle(item)
        viewHolder.viewBinding.gridItemTvDesc.bindDescSmallStyle(item)
        viewHolder.viewBinding.gridItemIvHome.bindWithoutGhost(item)
        bindMemo(viewHolder, item)

        // Integer division on the parent's current size: a 1000 by 900 parent gives 142 by 150.
        // The results go into shared fields on the fragment, which the last cell bound overwrites.
        PhCalendarMonthFragment.cellWidth = a_parent.width / 7
        PhCalendarMonthFragment.cellHeight = a_parent.height / 6
        // Only the height is fixed; the width is left to the grid's columns.
        viewHolder.viewBinding.root.layoutParams = AbsListView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, PhCalendarMonthFragment.cellHeight
        )

        return viewHolder.viewBinding.root
    }

    /**
     * The listener captures this day item, and rebinding a recycled cell replaces it, so a tap
     * always acts on the item the cell currently shows.
     */
    private fun bindMemo(a_viewHolder: ViewHolder, a_dayItem: PhDayItem) {
        a_viewHolder.viewBinding.gridItemLlMemo.bindMemoSmallStyle(a_dayItem)
        a_viewHolder.viewBinding.gridItemRlRoot.setOnClickListener {
            // When the day has no memos, the callback ignores memoId and can only lead to
            // inserting a memo.
            if (a_dayItem.memoList.isEmpty()) {
                // 기록된 메모가 없는 경우
                val phShowMemoInfoDialog =
                    PhShowMemoInfoDialog.newInstance(a_dayItem) { isInsert: Boolean, memoId ->
                        if (isInsert) {
                            // 메모추가 버튼 눌렀다
                            val timeByMillis = DateTime(
                                a_dayItem.year, a_dayItem.month, a_dayItem.day, 0, 0, 0
                            ).millis
                            (context as PhMainActivity).onStartInsertMemoActivity(timeByMillis)
                        }
                    }
                // These casts need the adapter's context to be a PhMainActivity that is an
                // AppCompatActivity; any other context throws when the cell is tapped.
                phShowMemoInfoDialog.show(
                    (context as AppCompatActivity).supportFragmentManager, "PhShowMemoInfoDialog"
                )
            } else {
                // 기록된 메모가 있는 경우
                val phShowMemoInfoDialog =
                    PhShowMemoInfoDialog.newInstance(a_dayItem) { isInsert: Boolean, memoId: Int? ->
                        if (isInsert) {
                            // When memos exist, insert with a null id means add a new memo for the
                            // day, and a non-null id opens that memo for editing.
                            if (memoId == null) {
                                val timeByMillis = DateTime(
                                    a_dayItem.year, a_dayItem.month, a_dayItem.day, 0, 0, 0
                                ).millis
                                (context as PhMainActivity).onStartInsertMemoActivity(timeByMillis)
                            } else {
                                (context as PhMainActivity).onStartModifyMemoActivity(memoId)
                            }
                        }
                    }
                phShowMemoInfoDialog.show(
                    (context as AppCompatActivity).supportFragmentManager, "PhShowMemoInfoDialog"
                )
            }
        }
    }

    /**
     * A new root view stores its holder in its tag, so a recycled view's tag always holds a
     * ViewHolder made by this adapter.
     */
    private fun getViewHolder(a_convertView: View?, a_parent: ViewGroup): ViewHolder {
        val viewHolder: ViewHolder
        if (a_convertView == null) {
            viewHolder = createViewHolder(a_parent)
            viewHolder.viewBinding.root.tag = viewHolder
        } else {
            viewHolder = a_convertView.tag as ViewHolder
        }
        return viewHolder
    }

    private fun createViewHolder(a_parent: ViewGroup): ViewHolder {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because the grid itself adds the returned view.
        val smallStyleGridItemBinding =
            ContentCalendarMonthSmallThemeGridItemBinding.inflate(layoutInflater, a_parent, false)
        return ViewHolder(smallStyleGridItemBinding)
    }

    class ViewHolder(
        val viewBinding: ContentCalendarMonthSmallThemeGridItemBinding
    )
}
