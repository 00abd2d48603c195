/*
 * Adds Joda LocalDate helpers for start-of-day millis in the default zone, a week-start test that
 * matches the DateTime one, and a search for the nth given weekday of a month, where 10 asks for
 * the last one.
 */
package com.rennovan.calendar.extensions

import com.rennovan.calendar.database.PhCalendarOptions
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import java.util.Calendar

fun LocalDate.millis(): Long = this.toDateTimeAtStartOfDay().millis

val LocalDate.isFirstDayOfWeek: Boolean get() =
    when (PhCalendarOptions.firstDayOfWeek) {
        Calendar.SUNDAY -> { dayOfWeek == DateTimeConstants.SUNDAY }
        Calendar.MONDAY -> { dayOfWeek == DateTimeConstants.MONDAY }
        Calendar.SATURDAY -> { dayOfWeek == DateTimeConstants.SATURDAY }
        else -> false
    }

fun LocalDate.getNthDayOfWeekInMonth(a_year: Int, a_month: Int, a_nThWeekdayInMonth: Int, a_dayOfWeek: Int): LocalDate {
    val nthWeekdayLocalDate: LocalDate

    // Moving to the weekday inside the last day's Monday-based week can overshoot into the next
    // month. For example, if a month ends on Wednesday the 30th, asking for Friday gives the 2nd
    // of the next month, and the step back one week gives Friday the 25th.
    if (a_nThWeekdayInMonth == 10) { // maybe always last
        nthWeekdayLocalDate = LocalDate(a_year, a_month, 1)
            .dayOfMonth()
            .withMaximumValue()
            .withDayOfWeek(a_dayOfWeek)

        if (nthWeekdayLocalDate.monthOfYear != a_month) {
            // oops... roll back -1 week
            return nthWeekdayLocalDate.minusWeeks(1)
        }
    } else {
        var firstDayOfWeekLocalDate = LocalDate(a_year, a_month, 1)
            .withDayOfWeek(a_dayOfWeek)

        // withDayOfWeek stays inside the ISO week of the 1st, so it can land in the previous
        // month; adding one week gives the first occurrence inside the month.
        if (firstDayOfWeekLocalDate.monthOfYear != a_month) {
            // in case that JodaTime hand over, change days
            // e.g.
            // first day of week in February is on January
            firstDayOfWeekLocalDate = firstDayOfWeekLocalDate.plusWeeks(1)
        }

        // For example, n=3 gives the first occurrence plus two weeks.
        nthWeekdayLocalDate = firstDayOfWeekLocalDate.plusWeeks(a_nThWeekdayInMonth - 1)
    }
    return nthWeekdayLocalDate
}
