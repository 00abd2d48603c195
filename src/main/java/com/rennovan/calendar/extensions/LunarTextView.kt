/*
 * Fills a TextView with a day item's lunarDay text in one of three ways: the small calendar-cell
 * style, a sample that sets only the text, or a widget preview. The cell style takes its colour
 * from the day item and its font size and visibility from PhCalendarOptions. The preview takes its
 * size from the widget's stored font setting.
 */
package com.rennovan.calendar.extensions

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.rennovan.calendar.R
import com.rennovan.calendar.appwidget.PhWidgetProviderUtils
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.dayitem.getSmallStyleLunarTextColor

fun TextView.bindLunarSmallStyle(a_dayItem: PhDayItem) {
    text = a_dayItem.lunarDay
    setTextColor(a_dayItem.getSmallStyleLunarTextColor(context))
    // The size is set in raw pixels because getDimension already returns a value scaled to pixels.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, getSmallStyleLunarFontSize(context))
    // GONE is used instead of INVISIBLE, so a hidden lunar line gives up its space in the cell.
    visibility = if (PhCalendarOptions.isShowingLunar) View.VISIBLE else View.GONE
}

fun TextView.bindLunarSmallStyleSample(a_dayItem: PhDayItem) {
    text = a_dayItem.lunarDay
}

fun TextView.bindLunarWidgetPreview(a_dayItem: PhDayItem, a_widgetPreferenceKey: String) {
    text = a_dayItem.lunarDay
    // The textSize setter works in sp, and the lunar text is the widget font size divided by 1.2,
    // so 12 becomes 10.
    textSize = PhWidgetProviderUtils.getFontTextSize(context, a_widgetPreferenceKey).div(1.2F)
}

private fun getSmallStyleLunarFontSize(a_context: Context): Float {
    // Indices 0 to 10 each pick their own dimension resource, and any other index falls back to
    // size 5.
    return when (PhCalendarOptions.smallStyleLunarFontSizeIndex) {
        0 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_0)
        1 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_1)
        2 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_2)
        3 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_3)
        4 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_4)
        5 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_5)
        6 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_6)
        7 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_7)
        8 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_8)
        9 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_9)
        10 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_10)
        else -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_lunar_font_size_5)
    }
}
