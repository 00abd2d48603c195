/*
 * Checks PhLunarUtils solar–lunar conversion against fixed holiday dates and by a round trip over
 * every day from 1950 to 2050. ICU's ChineseCalendar supplies the leap-month flag for each day.
 */
package com.rennovan.calendar.utils

import com.ibm.icu.util.ChineseCalendar
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class PhLunarUtilsTest {
    /**
     * Each date is converted at 12:00 local time, and only year, month and day of the result are
     * compared.
     */
    private fun lunarOf(y: Int, m: Int, d: Int) =
        PhLunarUtils.solar2Lunar(DateTime(y, m, d, 12, 0).millis).let { Triple(it.year, it.month, it.day) }

    @Test
    fun solarAndLunarDatesConvertBothWays() {
        assertEquals(Triple(2026, 1, 1), lunarOf(2026, 2, 17))      // Seollal
        assertEquals(Triple(2026, 8, 15), lunarOf(2026, 9, 25))     // Chuseok
        assertEquals(Triple(2025, 12, 29), lunarOf(2026, 2, 16))    // the day before Seollal
        assertEquals(Triple(2027, 12, 30), lunarOf(2028, 1, 26))    // the day before a revised Seollal
        assertEquals(LocalDate(2026, 2, 17), PhLunarUtils.lunar2Solar(2026, 1, 1).toLocalDate())
        assertEquals(LocalDate(2026, 5, 24), PhLunarUtils.lunar2Solar(2026, 4, 8).toLocalDate())
        assertEquals(LocalDate(2026, 9, 25), PhLunarUtils.lunar2Solar(2026, 8, 15).toLocalDate())
    }

    @Test
    fun lunar2SolarGivesBackEveryDayNotShownInALeapMonth() {
        val calendar = ChineseCalendar()
        val failures = ArrayList<String>()
        var day = LocalDate(1950, 1, 1)
        // The bounds are inclusive, which gives 101 years and 36,890 days.
        while (day <= LocalDate(2050, 12, 31)) {
            val millis = DateTime(day.year, day.monthOfYear, day.dayOfMonth, 12, 0).millis
            val lunar = PhLunarUtils.solar2Lunar(millis)
            calendar.timeInMillis = millis
            // 윤 as PhMonthBuilder shows it: ICU's leap flag, except 2017 month 5 always, month 6 never.
            val leap = if (lunar.year == 2017 && lunar.month in 5..6) lunar.month == 5
                else calendar[ChineseCalendar.IS_LEAP_MONTH] == 1
            // 2012-06-19 ends the month shown as 윤4, but is shown as 4.30 like 2012-05-20.
            if (!leap && day != LocalDate(2012, 6, 19)) {
                val back = PhLunarUtils.lunar2Solar(lunar).toLocalDate()
                // Entries read like "2026-02-17 -> 2026-1-1 -> 2026-02-18", so every mismatch is
                // collected.
                if (back != day) failures.add("$day -> ${lunar.year}-${lunar.month}-${lunar.day} -> $back")
            }
            day = day.plusDays(1)
        }
        // Comparing against an empty list makes a failure print all collected mismatches at once.
        assertEquals(emptyList<String>(), failures)
    }
}
