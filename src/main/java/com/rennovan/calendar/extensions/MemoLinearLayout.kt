/*
 * Fills a day cell's LinearLayout with memo rows built from a PhDayItem. The public extensions
 * pick a title font size, either from a preference index through the small or big dimension tables
 * or from the widget's font setting, and pass it to bindMemo or straight to
 * makeSingularMemoLayout. bindMemo rebuilds the cell's children. Continuous memos go first, as
 * colored bars stacked under blank spacer rows, and single-day memos follow, each as a color strip
 * plus a title. A font size of 0 keeps the inflated layout's own text size.
 */
package com.rennovan.calendar.extensions

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rennovan.calendar.R
import com.rennovan.calendar.appwidget.PhWidgetProviderUtils
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.databinding.ContentCalendarMonthMemoBinding
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.dayitem.getMemoTextColor
import com.rennovan.calendar.utils.PhLegacyUtils
import org.joda.time.DateTime

/**
 * Uses the user's small-style font index; getSmallStyleMemoTitleFontSize shows how an out-of-range
 * index falls back.
 */
fun LinearLayout.bindMemoSmallStyle(a_dayItem: PhDayItem) {
    val fontSize = getSmallStyleMemoTitleFontSize(context, PhCalendarOptions.smallStyleMemoFontSizeIndex)
    bindMemo(a_dayItem, fontSize, false)
}

fun LinearLayout.bindMemoSmallWidgetPreview(a_dayItem: PhDayItem, a_widgetPreferenceKey: String) {
    // The widget font size is shrunk for the preview, so a size of 12 becomes 10. Passing true
    // makes the rows set it through textSize, which TextView reads as scaled pixels rather than
    // raw pixels.
    val scale = 1.2f
    val fontSize = PhWidgetProviderUtils.getFontTextSize(context, a_widgetPreferenceKey) / scale
    bindMemo(a_dayItem, fontSize, true)
}

fun LinearLayout.bindMemoSmallSingular(a_dayItem: PhDayItem, a_memoEntity: PhMemoEntity) {
    // Index 5 is fixed here instead of read from the preference. Like the other singular binders,
    // this appends to any existing children without clearing them.
    val fontSize = getSmallStyleMemoTitleFontSize(context, 5)
    addView(makeSingularMemoLayout(context, a_dayItem, a_memoEntity, fontSize))
}

fun LinearLayout.bindMemoBigSingular(a_dayItem: PhDayItem, a_memoEntity: PhMemoEntity) {
    val fontSize = getBigStyleMemoTitleFontSize(context, PhCalendarOptions.bigStyleMemoFontSizeIndex)
    addView(makeSingularMemoLayout(context, a_dayItem, a_memoEntity, fontSize))
}

fun LinearLayout.bindMemoBigSingularDefault(a_dayItem: PhDayItem, a_memoEntity: PhMemoEntity) {
    // No font size is passed, so it defaults to 0 and the title keeps the size from the inflated
    // layout.
    addView(makeSingularMemoLayout(context, a_dayItem, a_memoEntity))
}

private fun LinearLayout.bindMemo(a_dayItem: PhDayItem, a_fontSize: Float, a_isAppWidgetPreview: Boolean) {
    if (a_dayItem.memoList.isNotEmpty()) {
        // Children are cleared first, so binding the same layout again replaces its rows instead
        // of adding to them.
        removeAllViews()
        var index = 0
        // compareValues orders false before true, so continuous memos (where not() is false) come
        // first and single-day memos after. sortedWith is stable, so each group keeps its memoList
        // order: [single A, continuous B, single C] renders as B, A, C.
        a_dayItem.memoList
            .sortedWith { first, second ->
                compareValues(first.isContinuousDay.not(), second.isContinuousDay.not())
            }
            .forEach { memoEntity ->
            val layout = if (memoEntity.isContinuousDay.not()) {
                makeSingularMemoLayout(context, a_dayItem, memoEntity, a_fontSize, a_isAppWidgetPreview)
            } else {
                // index is the memo's position in the sorted list. makePluralMemoLayout adds
                // spacer rows only when it is 0, which means only for the first continuous memo.
                makePluralMemoLayout(context, a_dayItem, memoEntity, a_fontSize, index, a_isAppWidgetPreview)
            }

            addView(layout)
            index++
        }
    } else {
        // An empty memo list leaves the cell empty; removal runs only when there are children to
        // remove.
        if (childCount > 0) {
            removeAllViews()
        }
    }
}

/**
 * Inflates one row: a color strip whose size and margins come from dimension resources, then the
 * title tinted with the day's memo text color. A positive a_fontSize is applied as scaled pixels
 * for the widget preview and as raw pixels otherwise, since getDimension returns pixels.
 */
private fun makeSingularMemoLayout(a_context: Context, a_dayItem: PhDayItem, a_memoEntity: PhMemoEntity, a_fontSize: Float = 0f, a_isAppWidgetPreview: Boolean = false): LinearLayout {
    val inflater = LayoutInflater.from(a_context)
    val binding = ContentCalendarMonthMemoBinding.inflate(inflater)
    binding.calendarMemoIvColor.apply {
        setBackgroundColor(a_memoEntity.getMemoColor(context))
        val width = this.resources.getDimension(R.dimen.calendar_memo_inline_width).toInt()
        val layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
        val margin = this.resources.getDimension(R.dimen.calendar_memo_inline_margin).toInt()
        layoutParams.setMargins(margin, margin, margin, margin)
        this.layoutParams = layoutParams
    }
    binding.calendarMemoTvText.apply {
        text = a_memoEntity.strTitle
        setTextColor(a_dayItem.getMemoTextColor(context))
        if (a_fontSize > 0f) {
            if (a_isAppWidgetPreview) {
                textSize = a_fontSize
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, a_fontSize)
            }
        }
    }

    return binding.root
}

private fun makePluralMemoLayout(a_context: Context, a_dayItem: PhDayItem, a_memoEntity: PhMemoEntity, a_fontSize: Float, a_loopIndex: Int, a_isAppWidgetPreview: Boolean = false): View {
    // Empty rows placed above the continuous memo, as many as its layout entry asks for
    val fakeViewList = mutableListOf<TextView>()
    var index  = a_loopIndex
    // Finds this memo's entry in the day's memoLayoutList by id; its second value is the number of
    // blank rows placed above the bar. With no entry, no spacers are added.
    val pair =  a_dayItem.memoLayoutList.firstOrNull { it.first == a_memoEntity.id }
    pair?.let {
        // Spacers are built only at loop index 0, so later continuous memos sit directly under the
        // one before. With index 0 and a count of 2, the while loop adds two empty TextViews.
        if (index == 0) {
            val fakeCount =  pair.second
            while (index < fakeCount) {
                // Spacers get the same text size as the title, so each blank row is as tall as a
                // memo row.
                val fakeTvTitle = TextView(a_context).apply {
                    if (a_fontSize > 0f) {
                        if (a_isAppWidgetPreview) {
                            textSize = a_fontSize
                        } else {
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, a_fontSize)
                        }
                    }
                }
                fakeViewList.add(fakeTvTitle)
                index++
            }
        }
    }

    val tvTitle = TextView(a_context).apply {
        isSingleLine = true
        ellipsize = null
        text = " " + a_memoEntity.strTitle
        setBackgroundColor(a_memoEntity.getMemoColor(context))

        var layoutParams: ViewGroup.LayoutParams? = null
        var isFirstDayOfWeek = false

        if (a_dayItem.dayLocalDate.isFirstDayOfWeek) {
            isFirstDayOfWeek = true
        }

        // The title is readable only on the memo's start day or on the first day of a week. On
        // other days it is drawn transparent, so the colored bar carries on across cells without
        // repeating the text. For example, a memo running from Wednesday to the next Tuesday shows
        // its title on Wednesday and again on the week's first day.
        if (DateTime(a_memoEntity.startTime).toLocalDate() == a_dayItem.dayLocalDate || isFirstDayOfWeek) {
            val memoColorInt = a_memoEntity.memoColor!!
            // The text color is derived from the memo color, then passed through the day item's
            // memo text color lookup.
            val contiTextColor = PhLegacyUtils.getContinuousMemoTextColor(memoColorInt)
            setTextColor(a_dayItem.getMemoTextColor(context, contiTextColor))
        } else {
            setTextColor(ContextCompat.getColor(context, com.rennovan.adbaseframe.R.color.transparent))
        }

        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // On today's cell, both the start and end margins are inset by calendar_today_bg_width.
        if (a_dayItem.isToday) {
            val width = this.resources.getDimension(R.dimen.calendar_today_bg_width).toInt()
            val rightMargin = this.resources.getDimension(R.dimen.calendar_today_bg_width).toInt()
            layoutParams.marginStart = width
            layoutParams.marginEnd = rightMargin
        }

        this.layoutParams = layoutParams

        if (a_fontSize > 0f) {
            if (a_isAppWidgetPreview) {
                textSize = a_fontSize
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, a_fontSize)
            }
        }
    }

    // A vertical container puts the spacers on top and the title bar last.
    val fakeLayout = LinearLayout(a_context).apply {
        orientation = LinearLayout.VERTICAL
    }

    fakeViewList.forEach { view ->
        fakeLayout.addView(view)
    }

    fakeLayout.addView(tvTitle)

    return fakeLayout
}

/**
 * Maps a preference index from 0 to 10 to its pixel dimension. Any other value, including a
 * negative one, falls back to size 5.
 */
private fun getSmallStyleMemoTitleFontSize(a_context: Context, a_value: Int): Float {
    return when (a_value) {
        0 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_0)
        }
        1 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_1)
        }
        2 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_2)
        }
        3 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_3)
        }
        4 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_4)
        }
        5 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_5)
        }
        6 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_6)
        }
        7 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_7)
        }
        8 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_8)
        }
        9 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_9)
        }
        10 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_10)
        }
        else -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_memo_title_font_size_5)
        }
    }
}

/**
 * Same mapping as the small table but over the big-style dimensions, and it also falls back to
 * size 5.
 */
private fun getBigStyleMemoTitleFontSize(a_context: Context, a_value: Int): Float {
    return when (a_value) {
        0 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_0)
        }
        1 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_1)
        }
        2 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_2)
        }
        3 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_3)
        }
        4 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_4)
        }
        5 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_5)
        }
        6 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_6)
        }
        7 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_7)
        }
        8 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_8)
        }
        9 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_9)
        }
        10 -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_10)
        }
        else -> {
            a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_memo_title_font_size_5)
        }
    }
}
