/*
 * Fills a month grid with PhDayItem cells. getView reuses or inflates a holder, then binds the
 * background, the solar date, the description and zodiac lines, the home icon and the memos. Each
 * call also writes cellWidth and cellHeight into fields shared on PhCalendarMonthFragment, and the
 * cell height decides which extra lines show. bindMemo shows memos as inline titles or as colored
 * icons, depending on PhCalendarOptions.isShowingMemoTitle. It then attaches a click handler that
 * opens PhShowMemoInfoDialog and passes the result back to PhMainActivity to insert or modify a
 * memo.
 */
package com.rennovan.calendar.main

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.databinding.ContentCalendarMonthBigThemeGridItemBinding
import com.rennovan.calendar.extensions.bindDescBigStyle
import com.rennovan.calendar.extensions.bindMemoBigSingular
import com.rennovan.calendar.extensions.bindSolarBigStyle
import com.rennovan.calendar.extensions.bindWithoutGhost
import com.rennovan.calendar.extensions.bindZodiacBigStyle
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.memo.info.PhShowMemoInfoDialog

import org.joda.time.DateTime

/**
 * Resource id 0 is passed because getView inflates its own layout and never uses the ArrayAdapter
 * default.
 */
class PhCalendarMonthBigStyleViewAdapter(context: Context, private val dayItemList: ArrayList<PhDayItem>) :
    ArrayAdapter<PhDayItem>(context, 0, dayItemList) {
    /**
     * Stored in the root view's tag so that a recycled convertView can be rebound without
     * inflating again.
     */
    class ViewHolder(val viewBinding: ContentCalendarMonthBigThemeGridItemBinding)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder = getViewHolder(convertView, parent)
        val dayItem = dayItemList[position]
        viewHolder.viewBinding.root.setBackgroundResource(dayItem.bgResourceId)
        viewHolder.viewBinding.gridItemTvSolar.bindSolarBigStyle(dayItem)
        /**
         * Seven columns by six rows, so a 700×600 grid gives 100×100 cells. Before the grid is
         * laid out, both values come out 0. Set before the checks below, which use this grid's
         * height.
         */
        PhCalendarMonthFragment.cellWidth = parent.width / 7
        PhCalendarMonthFragment.cellHeight = parent.height / 6
        /**
         * If fullViewCellHeight were 120 and the grid were 600 high, cellHeight would be 100, and
         * both this line and the zodiac line below would be hidden.
         */
        if (PhCalendarMonthFragment.cellHeight >= PhCalendarMonthFragment.fullViewCellHeight) {
            viewHolder.viewBinding.gridItemTvDesc1.bindDescBigStyle(dayItem)
        } else {
            viewHolder.viewBinding.gridItemTvDesc1.visibility = View.GONE
        }
        if (PhCalendarMonthFragment.cellHeight >= PhCalendarMonthFragment.fullViewCellHeight) {
            viewHolder.viewBinding.gridItemTvDesc2.bindZodiacBigStyle(dayItem)
        } else {
            viewHolder.viewBinding.gridItemTvDesc2.visibility = View.GONE
        }

        viewHolder.viewBinding.gridItemIvHome.bindWithoutGhost(dayItem)
        bindMemo(viewHolder, dayItem)

        /**
         * A fixed height of cellHeight makes the six rows fill the grid. The width is left to the
         * grid's column sizing.
         */
        viewHolder.viewBinding.root.layoutParams =
            AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PhCalendarMonthFragment.cellHeight)
        return viewHolder.viewBinding.root
    }

    private fun getViewHolder(convertView: View?, parent: ViewGroup): ViewHolder {
        val viewHolder: ViewHolder = if (convertView == null) {
            val newViewHolder = createViewHolder(parent)
            newViewHolder.viewBinding.root.tag = newViewHolder
            newViewHolder
        } else {
            // Any convertView is taken to come from this adapter, with its holder tag set when it
            // was created.
            convertView.tag as ViewHolder
        }
        return viewHolder
    }

    private fun createViewHolder(parent: ViewGroup): ViewHolder {
        // attachToParent is false because the AdapterView adds the returned view itself.
        val viewBinding = ContentCalendarMonthBigThemeGridItemBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            parent, false
        )
        return ViewHolder(viewBinding)
    }

    private fun bindMemo(viewHolder: ViewHolder, dayItem: PhDayItem) {
        // The adapter's context is cast to PhMainActivity and AppCompatActivity below, so the
        // adapter must be created with such an activity.
        // Holders are reused, so inline memos from a previously bound day are removed here.
        if (dayItem.memoList.isEmpty()) {
            if (viewHolder.viewBinding.gridItemLlInlineMemo.childCount > 0) {
                viewHolder.viewBinding.gridItemLlInlineMemo.removeAllViews()
            }
            viewHolder.viewBinding.gridItemLlMemo.visibility = View.GONE
        } else {
            // A global option picks between memo titles and memo icons for every cell.
            if (PhCalendarOptions.isShowingMemoTitle) {
                viewHolder.viewBinding.gridItemLlMemo.visibility = View.GONE
                viewHolder.viewBinding.gridItemLlInlineMemo.visibility = View.VISIBLE

                // The container is cleared first so that memos from the day this holder last
                // showed do not build up.
                viewHolder.viewBinding.gridItemLlInlineMemo.removeAllViews()
                for (entity in dayItem.memoList) {
                    viewHolder.viewBinding.gridItemLlInlineMemo.bindMemoBigSingular(dayItem, entity)
                }
            } else {
                viewHolder.viewBinding.gridItemLlInlineMemo.visibility = View.GONE
                viewHolder.viewBinding.gridItemLlMemo.visibility = View.VISIBLE

                viewHolder.viewBinding.gridItemLlMemo.removeAllViews()
                for (entity in dayItem.memoList) {
                    val imageView = ImageView(viewHolder.viewBinding.root.context)
                    imageView.setImageResource(R.drawable.ic_memo)
                    imageView.setColorFilter(entity.getMemoColor(imageView.context), PorterDuff.Mode.SRC_IN)
                    // Both dimensions are truncated to whole pixels by toInt.
                    val width = imageView.resources.getDimension(R.dimen.calendar_memo_icon_size).toInt()
                    val params = LinearLayout.LayoutParams(width, width)
                    val margin = imageView.resources.getDimension(R.dimen.calendar_memo_icon_margin).toInt()
                    params.setMargins(margin, margin, margin, margin)
                    imageView.layoutParams = params
                    // Inserting at index 0 puts each new icon first, so memos A, B, C appear as C,
                    // B, A.
                    viewHolder.viewBinding.gridItemLlMemo.addView(imageView, 0)
                }
            }
        }
        // The listener is replaced on every bind, so the lambda captures the day currently shown
        // and not one from an earlier bind.
        viewHolder.viewBinding.gridItemRlRoot.setOnClickListener { v: View? ->
            if (dayItem.memoList.isEmpty()) {
                PhShowMemoInfoDialog.newInstance(dayItem
                ) { isInsertMemo: Boolean, id: Int? ->
                    if (isInsertMemo) {
                        // Joda DateTime builds midnight of the day in the default time zone, and
                        // its millis start the insert screen.
                        val millis = DateTime(dayItem.year, dayItem.month, dayItem.day, 0, 0, 0).millis
                        (context as PhMainActivity).onStartInsertMemoActivity(millis)
                    }
                }.show(
                    (context as AppCompatActivity).supportFragmentManager,
                    "PhShowMemoInfoDialog"
                )
            } else {
                PhShowMemoInfoDialog.newInstance(dayItem
                ) { isInsertMemo: Boolean, id: Int? ->
                    if (isInsertMemo) {
                        // A null id means the dialog asked for a new memo on this day. A non-null
                        // id opens that existing memo for editing.
                        if (id == null) {
                            val millis = DateTime(dayItem.year, dayItem.month, dayItem.day, 0, 0, 0).millis
                            (context as PhMainActivity).onStartInsertMemoActivity(millis)
                        } else {
                            (context as PhMainActivity).onStartModifyMemoActivity(id)
                        }
                    }
                }.show(
                    (context as AppCompatActivity).supportFragmentManager,
                    "PhShowMemoInfoDialog"
                )
            }
        }
    }
}
