/*
 * Adds Joda DateTime helpers for epoch seconds, a reset to nine o'clock, and a check against the
 * user's chosen week start.
 */
package com.rennovan.calendar.extensions

import com.rennovan.calendar.database.PhCalendarOptions
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import java.util.Calendar

fun DateTime.seconds(): Long = millis / 1000L

/**
 * The option stores java.util.Calendar day constants, which are numbered differently from Joda's,
 * so each one is mapped explicitly; any other value gives false.
 */
val DateTime.isFirstDayOfWeek: Boolean get() =
    when (PhCalendarOptions.firstDayOfWeek) {
        Calendar.SUNDAY -> { dayOfWeek == DateTimeConstants.SUNDAY }
        Calendar.MONDAY -> { dayOfWeek == DateTimeConstants.MONDAY }
        Calendar.SATURDAY -> { dayOfWeek == DateTimeConstants.SATURDAY }
        else -> false
    }

fun DateTime.setToNineAM(): DateTime {
    return withTime(9, 0, 0, 0)
}
