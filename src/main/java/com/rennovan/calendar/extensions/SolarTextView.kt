/*
 * Binds a day item's solar day text and color onto TextViews for the big and small day cells, a
 * sample view and a widget preview; the four binders differ only in how the font size is set. The
 * big and small cells read a size option index from PhCalendarOptions at each bind and map it to a
 * pixel dimension resource through a private when lookup. The widget preview takes its size from
 * the font size stored for the given widget preference key. The sample view leaves its size
 * untouched, so a changed index shows up in the cells on their next rebind.
 */
package com.rennovan.calendar.extensions

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import com.rennovan.calendar.R
import com.rennovan.calendar.appwidget.PhWidgetProviderUtils
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.dayitem.getSolarTextColor

/** Set the solar text content for the large style day cell. */
fun TextView.bindSolarBigStyle(a_dayItem: PhDayItem) {
    text = a_dayItem.solarDay
    setTextColor(a_dayItem.getSolarTextColor(context))
    // COMPLEX_UNIT_PX is needed because getDimension already returns pixels; the default sp unit
    // would scale the value a second time.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, getBigStyleSolarFontSize(context))
}

/** Set the solar text content for the small style day cell. */
fun TextView.bindSolarSmallStyle(a_dayItem: PhDayItem) {
    text = a_dayItem.solarDay
    setTextColor(a_dayItem.getSolarTextColor(context))
    // The small style index is read on its own, so big and small cells can show different sizes.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, getSmallStyleSolarFontSize(context))
}

/** Set the solar text content for the sample view. */
fun TextView.bindSolarSample(a_dayItem: PhDayItem) {
    text = a_dayItem.solarDay
    // No size is set here, so the sample keeps the size from its layout or from an earlier
    // setting.
    setTextColor(a_dayItem.getSolarTextColor(context))
}

/** Set the solar text content for the widget preview view. */
fun TextView.bindSolarWidgetPreview(a_dayItem: PhDayItem, a_widgetPreferenceKey: String) {
    text = a_dayItem.solarDay
    setTextColor(a_dayItem.getSolarTextColor(context))

    // The one-argument setTextSize reads the value as sp; for example, a stored size of 18 becomes
    // 18 / 1.2 = 15sp.
    setTextSize(
        PhWidgetProviderUtils.getFontTextSize(context, a_widgetPreferenceKey) / 1.2f
    )
}

/** Maps the big style font size option index to a dimension, falling back to index 5. */
private fun getBigStyleSolarFontSize(a_context: Context): Float {
    // Indices 0 through 10 each pick their own dimension. Any other value, such as -1 or 11, goes
    // to else and gets the index 5 dimension, so a bad stored index never throws.
    return when (PhCalendarOptions.bigStyleSolarFontSizeIndex) {
        0 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_0)
        1 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_1)
        2 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_2)
        3 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_3)
        4 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_4)
        5 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_5)
        6 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_6)
        7 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_7)
        8 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_8)
        9 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_9)
        10 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_10)

        else -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_solar_font_size_5)
    }
}

/** Maps the small style font size option index to a dimension, falling back to index 5. */
private fun getSmallStyleSolarFontSize(a_context: Context): Float {
    // This uses the same mapping as the big style but with the small theme dimensions. An
    // out-of-range index falls back to the small index 5 size.
    return when (PhCalendarOptions.smallStyleSolarFontSizeIndex) {
        0 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_0)
        1 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_1)
        2 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_2)
        3 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_3)
        4 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_4)
        5 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_5)
        6 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_6)
        7 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_7)
        8 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_8)
        9 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_9)
        10 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_10)

        else -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_solar_font_size_5)
    }
}
