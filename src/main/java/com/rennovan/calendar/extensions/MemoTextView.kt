/*
 * Builds the text for a day cell's description TextViews from a PhDayItem. It produces a joined
 * left line of day labels, a lunar day label, and a zodiac line that is shown only when
 * PhCalendarOptions enables it.
 */
package com.rennovan.calendar.extensions

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.dayitem.getSolarTextColor
import com.rennovan.calendar.utils.PhLunarUtils

fun TextView.bindLeftDescription(a_dayItem: PhDayItem) {
    val ssb = SpannableStringBuilder()

    val holiday = a_dayItem.holidayDesc

    // Only the holiday part is colored, with a span covering exactly the characters just appended;
    // later parts keep the view's default color.
    if (!holiday.isNullOrEmpty()) {
        val startIndex = ssb.length
        ssb.append(holiday)
        val color = a_dayItem.getSolarTextColor(context)
        val endIndex = ssb.length
        ssb.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    val customs = a_dayItem.customs


    if (!customs.isNullOrEmpty()) {
        // A later part gets a " | " separator only when text comes before it, so empty fields
        // leave no stray separators. For example, holiday A, no customs and jeolgi B give "A | B".
        if (ssb.isNotEmpty()) {
            ssb.append(" | ")
        }

        ssb.append(customs)
    }

    val jeolgi = a_dayItem.jeolgi

    if (!jeolgi.isNullOrEmpty()) {
        if (ssb.isNotEmpty()) {
            ssb.append(" | ")
        }
        ssb.append(jeolgi)
    }

    val legalAnniDesc = a_dayItem.legalAnniDesc

    if (!legalAnniDesc.isNullOrEmpty()) {
        if (ssb.isNotEmpty()) {
            ssb.append(" | ")
        }

        ssb.append(legalAnniDesc)
    }

    text = ssb
}


fun TextView.bindRightLunarDescription(a_dayItem: PhDayItem) {
    val prefix = context.getString(R.string.calendar_lunar)
    // Shows the calendar_lunar string, a space, then lunarDay.
    text = "$prefix ${a_dayItem.lunarDay}"
}

fun TextView.bindZodiacDescription(a_dayItem: PhDayItem) {
    if (PhCalendarOptions.isShowingZodiac) {
        visibility = View.VISIBLE
        val ssb = StringBuilder()
        val zodiacYearMonth = PhLunarUtils.getZodiacYearMonth(resources, PhCalendarOptions.zodiac, a_dayItem.dayLocalDate.millis())
        // The day suffix is day_korean when the zodiac option equals 2 and day_chinese for any
        // other value.
        val zodiacYearDay = if (PhCalendarOptions.zodiac == 2) resources.getString(R.string.day_korean) else resources.getString(R.string.day_chinese)
        ssb.append("$zodiacYearMonth ${a_dayItem.zodiac}$zodiacYearDay")
        text = ssb
    } else {
        // GONE rather than INVISIBLE, so the hidden line takes no space in the layout.
        visibility = View.GONE
    }
}
