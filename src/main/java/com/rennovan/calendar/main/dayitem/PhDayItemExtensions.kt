/*
 * Picks display colors for a PhDayItem's texts. Each public extension chooses a color resource
 * from the item's type flags, and the widget variants also from a theme mode. It then resolves
 * that resource through adjustTextColor. Every result ends in adjustAlphaIfRestDay, so a day
 * flagged REST_DAY gets its color faded. The two Color.RED cases skip the resource lookup and go
 * straight to that fade.
 */
package com.rennovan.calendar.main.dayitem

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.rennovan.calendar.R
import com.rennovan.calendar.extensions.hasFlag
import com.rennovan.calendar.setting.PhSettingActivity.PreferenceAppThemeMode
import com.rennovan.utils.PhUtils

import org.apache.commons.lang3.StringUtils

/**
 * Factor passed to PhUtils.adjustAlpha for any day whose type carries REST_DAY.
 */
private const val DAY_REST_ALPHA = 0.3f

fun PhDayItem.getSolarTextColor(a_context: Context) : Int {
    // Branch order sets priority: a holiday flag wins over the weekday flags, so a Sunday that is
    // also a solar holiday gets the holiday color. A type with none of the checked flags falls
    // back to the week-day color.
    val textColorId = if (type.hasFlag(PhDayType.SOLAR_HOLIDAY) || type.hasFlag(PhDayType.LUNAR_HOLIDAY)) {
        R.color.calendar_day_holiday_text
    } else if (type.hasFlag(PhDayType.SUN_DAY)) {
        R.color.calendar_day_sun_text
    } else if (type.hasFlag(PhDayType.SAT_DAY)) {
        R.color.calendar_day_sat_text
    } else if (type.hasFlag(PhDayType.WEEK_DAY)) {
        R.color.calendar_day_week_text
    } else {
        R.color.calendar_day_week_text
    }

    return adjustTextColor(a_context, textColorId, type)
}

// App widget theme: light or dark, anything else uses the default calendar colors
fun PhDayItem.getSolarTextColor(a_context: Context, a_appWidgetTheme: Int) : Int {
    val textColorId = if (type.hasFlag(PhDayType.SOLAR_HOLIDAY) || type.hasFlag(PhDayType.LUNAR_HOLIDAY)) {
        R.color.calendar_day_holiday_text
    } else if (type.hasFlag(PhDayType.SUN_DAY)) {
        // Only the day-kind branches vary by theme; holidays and the fallback keep the non-widget
        // colors under either theme.
        when(a_appWidgetTheme) {
            PreferenceAppThemeMode.LIGHT -> R.color.app_widget_calendar_day_sun_text_light
            PreferenceAppThemeMode.DARK -> R.color.app_widget_calendar_day_sun_text_dark
            else -> R.color.calendar_day_sun_text
        }
    } else if (type.hasFlag(PhDayType.SAT_DAY)) {
        when(a_appWidgetTheme) {
            PreferenceAppThemeMode.LIGHT -> R.color.app_widget_calendar_day_sat_text_light
            PreferenceAppThemeMode.DARK -> R.color.app_widget_calendar_day_sat_text_dark
            else -> R.color.calendar_day_sat_text
        }
    } else if (type.hasFlag(PhDayType.WEEK_DAY)) {
        when(a_appWidgetTheme) {
            PreferenceAppThemeMode.LIGHT -> R.color.app_widget_calendar_day_week_text_light
            PreferenceAppThemeMode.DARK -> R.color.app_widget_calendar_day_week_text_dark
            else -> R.color.calendar_day_week_text
        }
    } else {
        R.color.calendar_day_week_text
    }

    return adjustTextColor(a_context, textColorId, type)
}

fun PhDayItem.getLunarTextColor(a_context: Context) : Int {
    // Red needs both isHoliday and a non-empty holidayDesc; StringUtils.isNotEmpty counts null as
    // empty, so a holiday without a description uses the normal description color.
    return if (isHoliday && StringUtils.isNotEmpty(holidayDesc)) {
        adjustAlphaIfRestDay(Color.RED, type)
    } else {
        adjustTextColor(a_context, R.color.calendar_desc1_text, type)
    }
}

fun PhDayItem.getSmallStyleLunarTextColor(a_context: Context) : Int {
    return adjustTextColor(a_context, R.color.calendar_desc1_text, type)
}

fun PhDayItem.getZodiacTextColor(a_context: Context) : Int {
    return adjustTextColor(a_context, R.color.calendar_desc2_text, type)
}

fun PhDayItem.getDetailTextColor(a_context: Context) : Int {
    return adjustTextColor(a_context, R.color.calendar_detail_text, type)
}

/**
 * -1 means use calendar_memo_text; any other value is treated as a color resource id, because
 * adjustTextColor resolves it with ContextCompat.getColor.
 */
fun PhDayItem.getMemoTextColor(a_context: Context, a_colorId: Int = -1) : Int {
    val colorId = if (a_colorId == -1) R.color.calendar_memo_text else a_colorId

    return adjustTextColor(a_context, colorId, type)
}

fun PhDayItem.getDetailTextColor(a_context: Context, a_appWidgetTheme: Int) : Int {
    val textColorId = when(a_appWidgetTheme) {
        PreferenceAppThemeMode.LIGHT -> R.color.app_widget_calendar_detail_text_light
        PreferenceAppThemeMode.DARK -> R.color.app_widget_calendar_detail_text_dark
        else -> R.color.calendar_detail_text
    }

    return adjustTextColor(a_context, textColorId, type)
}

fun PhDayItem.getAnniTextColor(a_context: Context) : Int {
    // Legal anniversaries use the ordinary detail color; every other anniversary is drawn red.
    return if (type.hasFlag(PhDayType.LEGAL_ANNIVERSARY)) {
        adjustTextColor(a_context, R.color.calendar_detail_text, type)
    } else {
        adjustAlphaIfRestDay(Color.RED, type)
    }
}

/**
 * Turns the resource id into a color int through ContextCompat.getColor before the rest-day fade.
 */
private fun adjustTextColor(a_context: Context, a_colorId: Int, a_type: Int) : Int {
    return adjustAlphaIfRestDay(ContextCompat.getColor(a_context, a_colorId), a_type)
}

private fun adjustAlphaIfRestDay(a_color: Int, a_type: Int) : Int {
    // Example: SUN_DAY combined with REST_DAY (0x0A) contains the REST_DAY bit, so the color is
    // faded; WEEK_DAY alone (0x01) is returned unchanged.
    return if (a_type.hasFlag(PhDayType.REST_DAY)) {
        PhUtils.adjustAlpha(a_color, DAY_REST_ALPHA)
    } else {
        a_color
    }
}
