/*
 * Adapts a list of PhDayItem into grid cells for the widget preview, each cell one sixth of the
 * preview's height. The caller must set the four public string fields before binding. Three of
 * them are font-size settings passed to the text binders. preferenceBgOpacity is both the
 * preference key for the cell opacity and the selector between the 5x5 and 4x4 preview heights.
 * Each bind sets the cell size, background, three text rows and memo row from the day item.
 */
package com.rennovan.calendar.appwidget.settings.preview

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.appwidget.settings.PhWidgetOpacity
import com.rennovan.calendar.databinding.ContentCalendarMonthBigThemeGridItemBinding
import com.rennovan.calendar.extensions.bindDescBigStyleWidgetPreview
import com.rennovan.calendar.extensions.bindSolarWidgetPreview
import com.rennovan.calendar.extensions.bindZodiacBigStyleWidgetPreview
import com.rennovan.calendar.main.dayitem.PhDayItem

class PhWidgetPreviewBigRecyclerViewAdapter constructor(
    val context: Context,
    val itemList: List<PhDayItem>
) : RecyclerView.Adapter<PhWidgetPreviewBigRecyclerViewAdapter.ViewHolder>() {
    /**
     * Stays empty until the owner assigns it; passed unchanged to bindSolarWidgetPreview.
     */
    var preferenceSolarFontSize = ""
    var preferenceDescFontSize = ""
    var preferenceZodiacFontSize = ""
    /**
     * Used as a PhRuntimeConfig key in bindBackground and compared with the 5x5 key in
     * onBindViewHolder.
     */
    var preferenceBgOpacity = ""

    private var isShowingMemoTitle = false

    class ViewHolder constructor(val viewBinding: ContentCalendarMonthBigThemeGridItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding = ContentCalendarMonthBigThemeGridItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dayItem = itemList[position]

        // 셀 높이 = 미리보기 높이 / 6
        val previewHeight = if (preferenceBgOpacity == "appwidget_opacity_5x5") {
            context.resources.getDimension(R.dimen.appwidget_preview_height_5x5).toInt()
        } else {
            context.resources.getDimension(R.dimen.appwidget_preview_height_4x4).toInt()
        }
        holder.itemView.layoutParams = AbsListView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            previewHeight / 6
        )

        // Hidden in every preview cell, whatever the day.
        holder.viewBinding.gridItemIvHome.visibility = View.GONE

        // 배경 bg 설정
        bindBackground(holder.viewBinding, dayItem)

        // 태양력 날짜 설정
        val tvSolar = holder.viewBinding.gridItemTvSolar
        tvSolar.bindSolarWidgetPreview(dayItem, preferenceSolarFontSize)

        // 공휴일/기념일 설정
        val tvHoliday = holder.viewBinding.gridItemTvDesc1
        tvHoliday.bindDescBigStyleWidgetPreview(dayItem, preferenceDescFontSize)

        // 24시절기 설정
        val tvZodiac = holder.viewBinding.gridItemTvDesc2
        tvZodiac.bindZodiacBigStyleWidgetPreview(dayItem, preferenceZodiacFontSize)

        // 메모 is(not) empty
        bindMemo(holder.viewBinding, dayItem)
    }

    override fun getItemCount(): Int = itemList.size

    // 배경 bg 설정
    private fun bindBackground(viewBinding: ContentCalendarMonthBigThemeGridItemBinding, dayItem: PhDayItem) {
        val context = viewBinding.root.context
        // Falls back to PhWidgetOpacity.DEFAULT_OPACITY when nothing is stored under the key;
        // today's cell gets its own background for the same opacity.
        val bgOpacity = PhRuntimeConfig.getIntPreference(context, preferenceBgOpacity, PhWidgetOpacity.DEFAULT_OPACITY)
        val bgResId = PhWidgetOpacity.getWidgetCellBackgroundResourceId(bgOpacity, dayItem.isToday)
        viewBinding.root.setBackgroundResource(bgResId)
    }

    // 메모 is(not) empty
    private fun bindMemo(viewBinding: ContentCalendarMonthBigThemeGridItemBinding, dayItem: PhDayItem) {
        if (!dayItem.memoList.isEmpty()) {
            viewBinding.gridItemLlInlineMemo.visibility = View.GONE
            viewBinding.gridItemLlMemo.visibility = View.VISIBLE
            // Holders are recycled, so icons left from a previous bind are cleared before adding
            // new ones.
            viewBinding.gridItemLlMemo.removeAllViews()
            for (memo in dayItem.memoList) {
                val ivMemo = ImageView(context)
                ivMemo.setImageResource(R.drawable.ic_memo)
                ivMemo.setColorFilter(memo.getMemoColor(ivMemo.context), PorterDuff.Mode.SRC_IN)
                val params = LinearLayout.LayoutParams(
                    context.resources.getDimension(R.dimen.calendar_memo_icon_size).toInt(),
                    context.resources.getDimension(R.dimen.calendar_memo_icon_size).toInt()
                )
                params.setMargins(
                    context.resources.getDimension(R.dimen.calendar_memo_icon_margin).toInt(),
                    context.resources.getDimension(R.dimen.calendar_memo_icon_margin).toInt(),
                    context.resources.getDimension(R.dimen.calendar_memo_icon_margin).toInt(),
                    context.resources.getDimension(R.dimen.calendar_memo_icon_margin).toInt()
                )
                ivMemo.layoutParams = params
                // Inserting at index 0 puts each new icon first, so icons appear in reverse
                // memoList order: memos A, B, C show as C, B, A.
                viewBinding.gridItemLlMemo.addView(ivMemo, 0)
            }
        } else {
            viewBinding.gridItemLlMemo.visibility = View.GONE
            // INVISIBLE keeps the inline memo's space in the layout, while GONE gives that space
            // to the other views.
            viewBinding.gridItemLlInlineMemo.visibility = if (isShowingMemoTitle) View.INVISIBLE else View.GONE
        }
    }
}
