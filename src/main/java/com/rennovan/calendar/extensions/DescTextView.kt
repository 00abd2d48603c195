/*
 * Picks the single description line shown under a calendar day. Each binder clears or seeds the
 * text, then walks a PhDayItem's description sources in a fixed order, and every enabled,
 * non-empty source overwrites both text and color. The TextView binders apply the result directly
 * for calendar cells, widget previews and samples. The RemoteViews binders only compute a
 * text/color pair and return it for the caller to apply. Most binders gate each source on a
 * PhCalendarOptions flag, while the sample binders ignore those flags, and cell font sizes come
 * from index-selected dimension resources through the two private helpers.
 */
package com.rennovan.calendar.extensions

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.appwidget.PhWidgetProviderUtils
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.dayitem.getAnniTextColor
import com.rennovan.calendar.main.dayitem.getDetailTextColor
import com.rennovan.calendar.main.dayitem.getLunarTextColor
import com.rennovan.calendar.main.dayitem.getZodiacTextColor

// Each enabled description overrides the previous one, so the last matching entry is shown.
fun TextView.bindDescBigStyle(a_dayItem: PhDayItem) {
    // Clearing first stops text from an earlier bind from surviving when no source matches; the
    // empty text then hides the view at the end.
    text = ""

    // The lunar day is the lowest-priority entry and is assigned without a null or empty check, so
    // any later matching source replaces it.
    if (PhCalendarOptions.isShowingLunar) {
        text = a_dayItem.lunarDay
        setTextColor(a_dayItem.getLunarTextColor(context))
    }
    if (PhCalendarOptions.isShowingLegalAnni) {
        // A legal anniversary counts only when the item is flagged isLegalAnni and the text is
        // non-empty. Example: with the lunar, legal anniversary and holiday options on and a day
        // carrying all three, the holiday text and anniversary color are what remain.
        a_dayItem.legalAnniDesc?.takeIf { it.isNotEmpty() && a_dayItem.isLegalAnni }?.let {
            text = it
            setTextColor(a_dayItem.getAnniTextColor(context))
        }
    }
    if (PhCalendarOptions.isShowingJeolgi) {
        a_dayItem.jeolgi?.takeIf { it.isNotEmpty() }?.let {
            text = it
            setTextColor(a_dayItem.getDetailTextColor(context))
        }
    }
    if (PhCalendarOptions.isShowingCustoms) {
        a_dayItem.customs?.takeIf { it.isNotEmpty() }?.let {
            text = it
            setTextColor(a_dayItem.getDetailTextColor(context))
        }
    }
    if (PhCalendarOptions.isShowingHoliday) {
        // Holiday is checked last, so a flagged, non-empty holiday description wins whenever its
        // option is on.
        a_dayItem.holidayDesc?.takeIf { it.isNotEmpty() && a_dayItem.isHoliday }?.let {
            text = it
            setTextColor(a_dayItem.getAnniTextColor(context))
        }
    }

    // getDimension yields pixels, hence COMPLEX_UNIT_PX rather than the default sp unit.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, getBigStyleDescFontSize(context))

    // GONE drops the line from layout when nothing matched.
    visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
}

/**
 * Same priority chain as the big style, but the zodiac takes the lowest slot instead of the lunar
 * day.
 */
fun TextView.bindDescSmallStyle(a_dayItem: PhDayItem) {
    text = ""

    if (PhCalendarOptions.isShowingZodiac) {
        text = a_dayItem.zodiac
        setTextColor(a_dayItem.getZodiacTextColor(context))
    }
    if (PhCalendarOptions.isShowingLegalAnni) {
        a_dayItem.legalAnniDesc?.takeIf { it.isNotEmpty() && a_dayItem.isLegalAnni }?.let {
            text = it
            setTextColor(a_dayItem.getAnniTextColor(context))
        }
    }
    if (PhCalendarOptions.isShowingJeolgi) {
        a_dayItem.jeolgi?.takeIf { it.isNotEmpty() }?.let {
            text = it
            setTextColor(a_dayItem.getDetailTextColor(context))
        }
    }
    if (PhCalendarOptions.isShowingCustoms) {
        a_dayItem.customs?.takeIf { it.isNotEmpty() }?.let {
            text = it
            setTextColor(a_dayItem.getDetailTextColor(context))
        }
    }
    if (PhCalendarOptions.isShowingHoliday) {
        a_dayItem.holidayDesc?.takeIf { it.isNotEmpty() && a_dayItem.isHoliday }?.let {
            text = it
            setTextColor(a_dayItem.getAnniTextColor(context))
        }
    }

    setTextSize(TypedValue.COMPLEX_UNIT_PX, getSmallStyleDescFontSize(context))

    // INVISIBLE, unlike GONE in the big style, keeps the line's space reserved in layout even when
    // no description matched.
    visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE
}

/**
 * The lunar day is the base here regardless of isShowingLunar, and the legal anniversary is
 * checked after jeolgi and customs, so it outranks them. Example: a day with both a jeolgi and a
 * legal anniversary shows the anniversary here but the jeolgi in bindDescBigStyle.
 */
fun TextView.bindDescBigStyleWidgetPreview(a_dayItem: PhDayItem, a_widgetPreferenceKey: String) {
    text = a_dayItem.lunarDay
    setTextColor(a_dayItem.getLunarTextColor(context))

    if (PhCalendarOptions.isShowingJeolgi) {
        a_dayItem.jeolgi?.takeIf { it.isNotEmpty() }?.let {
            text = it
            setTextColor(a_dayItem.getDetailTextColor(context))
        }
    }
    if (PhCalendarOptions.isShowingCustoms) {
        a_dayItem.customs?.takeIf { it.isNotEmpty() }?.let {
            text = it
            setTextColor(a_dayItem.getDetailTextColor(context))
        }
    }
    if (PhCalendarOptions.isShowingLegalAnni) {
        a_dayItem.legalAnniDesc?.takeIf { it.isNotEmpty() && a_dayItem.isLegalAnni }?.let {
            text = it
            setTextColor(a_dayItem.getAnniTextColor(context))
        }
    }
    if (PhCalendarOptions.isShowingHoliday) {
        a_dayItem.holidayDesc?.takeIf { it.isNotEmpty() && a_dayItem.isHoliday }?.let {
            text = it
            setTextColor(a_dayItem.getAnniTextColor(context))
        }
    }

    // The widget font size is looked up by the preference key and divided by 1.2 for the
    // description line; setTextSize(Float) takes sp, so a size of 12 becomes 10 sp.
    val textSize = PhWidgetProviderUtils.getFontTextSize(context, a_widgetPreferenceKey)
    setTextSize(textSize/1.2f)

    visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
}

/**
 * The text starts empty here, so with zodiac off and no matching source the view shows no text.
 */
fun TextView.bindDescSmallStyleWidgetPreview(a_dayItem: PhDayItem, a_widgetPreferenceKey: String) {
    text = ""

    // The zodiac is gated by a stored boolean preference read through PhRuntimeConfig, defaulting
    // to false, rather than by a PhCalendarOptions flag.
    if (PhRuntimeConfig.getBooleanPreference(context, "calendar_widget_show_zodiac_action", false)) {
        text = a_dayItem.zodiac
        setTextColor(a_dayItem.getZodiacTextColor(context))
    }

    if (PhCalendarOptions.isShowingJeolgi) {
        a_dayItem.jeolgi?.takeIf { it.isNotEmpty() }?.let {
            text = it
            setTextColor(a_dayItem.getDetailTextColor(context))
        }
    }
    if (PhCalendarOptions.isShowingCustoms) {
        a_dayItem.customs?.takeIf { it.isNotEmpty() }?.let {
            text = it
            setTextColor(a_dayItem.getDetailTextColor(context))
        }
    }
    if (PhCalendarOptions.isShowingLegalAnni) {
        a_dayItem.legalAnniDesc?.takeIf { it.isNotEmpty() && a_dayItem.isLegalAnni }?.let {
            text = it
            setTextColor(a_dayItem.getAnniTextColor(context))
        }
    }
    if (PhCalendarOptions.isShowingHoliday) {
        a_dayItem.holidayDesc?.takeIf { it.isNotEmpty() && a_dayItem.isHoliday }?.let {
            text = it
            setTextColor(a_dayItem.getAnniTextColor(context))
        }
    }

    val textSize = PhWidgetProviderUtils.getFontTextSize(context, a_widgetPreferenceKey)
    setTextSize(textSize/1.2f)
}

/**
 * The sample binders ignore every PhCalendarOptions flag and never consider the legal anniversary,
 * so the shown entry depends only on the item's data: lunar, then jeolgi, customs and holiday,
 * with the later ones winning. They leave the font size untouched.
 */
fun TextView.bindDescBigStyleSample(a_dayItem: PhDayItem) {
    text = a_dayItem.lunarDay
    setTextColor(a_dayItem.getLunarTextColor(context))

    a_dayItem.jeolgi?.takeIf { it.isNotEmpty() }?.let {
        text = it
        setTextColor(a_dayItem.getDetailTextColor(context))
    }
    a_dayItem.customs?.takeIf { it.isNotEmpty() }?.let {
        text = it
        setTextColor(a_dayItem.getDetailTextColor(context))
    }
    a_dayItem.holidayDesc?.takeIf { it.isNotEmpty() && a_dayItem.isHoliday }?.let {
        text = it
        setTextColor(a_dayItem.getAnniTextColor(context))
    }

    visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
}

/**
 * Same chain as the big sample, but it starts from the zodiac text and its color.
 */
fun TextView.bindDescSmallStyleSample(a_dayItem: PhDayItem) {
    text = a_dayItem.zodiac
    setTextColor(a_dayItem.getZodiacTextColor(context))

    a_dayItem.jeolgi?.takeIf { it.isNotEmpty() }?.let {
        text = it
        setTextColor(a_dayItem.getDetailTextColor(context))
    }
    a_dayItem.customs?.takeIf { it.isNotEmpty() }?.let {
        text = it
        setTextColor(a_dayItem.getDetailTextColor(context))
    }
    a_dayItem.holidayDesc?.takeIf { it.isNotEmpty() && a_dayItem.isHoliday }?.let {
        text = it
        setTextColor(a_dayItem.getAnniTextColor(context))
    }

    visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
}

/**
 * Computes the text and color for a widget cell without touching the RemoteViews; the caller
 * applies the pair. When no source matches, it returns an empty string with Color.RED.
 */
fun RemoteViews.bindDescBigStyleWidget(a_context: Context, a_dayItem: PhDayItem, a_appWidgetThemeValue: Int): Pair<String, Int> {
    var descText = ""
    var textColor = Color.RED

    if (PhCalendarOptions.isShowingLunar) {
        // Unlike the cell binder, the lunar day is null- and empty-checked here, so a missing
        // lunar day leaves the empty text and red default in place.
        a_dayItem.lunarDay?.takeIf { it.isNotEmpty() }?.let {
            descText = it
            textColor = a_dayItem.getLunarTextColor(a_context)
        }
    }
    if (PhCalendarOptions.isShowingJeolgi) {
        a_dayItem.jeolgi?.takeIf { it.isNotEmpty() }?.let {
            descText = it
            // The widget theme value goes into the detail color lookup, which the TextView binders
            // call without it.
            textColor = a_dayItem.getDetailTextColor(a_context, a_appWidgetThemeValue)
        }
    }
    if (PhCalendarOptions.isShowingCustoms) {
        a_dayItem.customs?.takeIf { it.isNotEmpty() }?.let {
            descText = it
            textColor = a_dayItem.getDetailTextColor(a_context, a_appWidgetThemeValue)
        }
    }
    if (PhCalendarOptions.isShowingLegalAnni) {
        a_dayItem.legalAnniDesc?.takeIf { it.isNotEmpty() && a_dayItem.isLegalAnni }?.let {
            descText = it
            // In widgets the legal anniversary takes the theme-aware detail color, whereas the
            // TextView binders give it the anniversary color.
            textColor = a_dayItem.getDetailTextColor(a_context, a_appWidgetThemeValue)
        }
    }
    if (PhCalendarOptions.isShowingHoliday) {
        a_dayItem.holidayDesc?.takeIf { it.isNotEmpty() && a_dayItem.isHoliday }?.let {
            descText = it
            textColor = a_dayItem.getAnniTextColor(a_context)
        }
    }

    return Pair(descText, textColor)
}

/**
 * The zodiac entry is gated by the caller-supplied a_showingZodiac instead of an option flag;
 * otherwise the chain and defaults match bindDescBigStyleWidget.
 */
fun RemoteViews.bindDescSmallStyleWidget(a_context: Context, a_dayItem: PhDayItem, a_showingZodiac: Boolean, a_appWidgetThemeValue: Int): Pair<String, Int> {
    var descText = ""
    var textColor = Color.RED

    if (a_showingZodiac) {
        a_dayItem.zodiac?.takeIf { it.isNotEmpty() }?.let {
            descText = it
            textColor = a_dayItem.getZodiacTextColor(a_context)
        }
    }
    if (PhCalendarOptions.isShowingJeolgi) {
        a_dayItem.jeolgi?.takeIf { it.isNotEmpty() }?.let {
            descText = it
            textColor = a_dayItem.getDetailTextColor(a_context, a_appWidgetThemeValue)
        }
    }
    if (PhCalendarOptions.isShowingCustoms) {
        a_dayItem.customs?.takeIf { it.isNotEmpty() }?.let {
            descText = it
            textColor = a_dayItem.getDetailTextColor(a_context, a_appWidgetThemeValue)
        }
    }
    if (PhCalendarOptions.isShowingLegalAnni) {
        a_dayItem.legalAnniDesc?.takeIf { it.isNotEmpty() && a_dayItem.isLegalAnni }?.let {
            descText = it
            textColor = a_dayItem.getDetailTextColor(a_context, a_appWidgetThemeValue)
        }
    }
    if (PhCalendarOptions.isShowingHoliday) {
        a_dayItem.holidayDesc?.takeIf { it.isNotEmpty() && a_dayItem.isHoliday }?.let {
            descText = it
            textColor = a_dayItem.getAnniTextColor(a_context)
        }
    }

    return Pair(descText, textColor)
}

/**
 * Maps the stored size index 0..10 to its dimension resource; any other index, such as -1 or 11,
 * falls back to the size_5 resource.
 */
private fun getBigStyleDescFontSize(a_context: Context): Float {
    return when (PhCalendarOptions.bigStyleDesc1FontSizeIndex) {
        0 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_0)
        1 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_1)
        2 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_2)
        3 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_3)
        4 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_4)
        5 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_5)
        6 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_6)
        7 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_7)
        8 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_8)
        9 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_9)
        10 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_10)
        else -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_big_theme_desc1_font_size_5)
    }
}

/**
 * Same mapping for the small style, and out-of-range indices here also fall back to size_5.
 */
private fun getSmallStyleDescFontSize(a_context: Context): Float {
    return when (PhCalendarOptions.smallStyleDescFontSizeIndex) {
        0 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_0)
        1 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_1)
        2 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_2)
        3 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_3)
        4 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_4)
        5 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_5)
        6 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_6)
        7 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_7)
        8 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_8)
        9 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_9)
        10 -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_10)
        else -> a_context.resources.getDimension(R.dimen.preference_calendar_cell_small_theme_desc_font_size_5)
    }
}
