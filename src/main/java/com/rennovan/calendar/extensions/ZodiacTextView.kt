package com.rennovan.calendar.extensions

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.appwidget.PhWidgetProviderUtils
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.dayitem.getZodiacTextColor

/**
 * Sets the zodiac content, text color, and font size styles for the large style day cell's day
 * item view.
 */
fun TextView.bindZodiacBigStyle(a_dayItem: PhDayItem) {
    // When the option is off, only visibility changes. Text and color keep whatever the view held
    // from an earlier bind.
    if (PhCalendarOptions.isShowingZodiac) {
        text = a_dayItem.zodiac
        setTextColor(a_dayItem.getZodiacTextColor(context))
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }

    // This runs whether or not the view is shown, so a hidden view already carries the current
    // size.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, getBigStyleZodiacFontSize(context))
}

/**
 * Sets the zodiac content, text color, and font size styles for the large style day cell's widget
 * preview item view.
 */
fun TextView.bindZodiacBigStyleWidgetPreview(a_dayItem: PhDayItem, a_widgetPreferenceKey: String) {
    // Reads the widget preference directly with a default of false, so a missing key hides the
    // zodiac in the preview.
    if (PhRuntimeConfig.getBooleanPreference(
            context,
            "calendar_widget_show_zodiac_action",
            false
        )
    ) {
        text = a_dayItem.zodiac
        setTextColor(a_dayItem.getZodiacTextColor(context))
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }

    // Applied in sp, not px. The widget font size is divided by 1.2, so 18 becomes 15.
    setTextSize(
        PhWidgetProviderUtils.getFontTextSize(context, a_widgetPreferenceKey) / 1.2f
    )
}

/**
 * Sets the zodiac content and text color for the large style day cell's sample view.
 */
fun TextView.bindZodiacBigStyleSample(a_dayItem: PhDayItem) {
    text = a_dayItem.zodiac
    setTextColor(a_dayItem.getZodiacTextColor(context))
}

/** Maps the big style desc2 font size option index to a dimension, falling back to index 5. */
private fun getBigStyleZodiacFontSize(a_context: Context): Float {
    // Sized from the desc2 option and dimensions. Indices 0 to 10 map directly, and any other
    // value uses index 5.
    return when (PhCalendarOptions.bigStyleDesc2FontSizeIndex) {
        0 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_0)
        1 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_1)
        2 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_2)
        3 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_3)
        4 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_4)
        5 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_5)
        6 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_6)
        7 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_7)
        8 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_8)
        9 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_9)
        10 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_10)

        else -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc2_font_size_5)
    }
}
