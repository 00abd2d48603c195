package com.rennovan.calendar.utils

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class PhLunarUtilsTest {
    private fun lunarOf(y: Int, m: Int, d: Int) =
        PhLunarUtils.solar2Lunar(DateTime(y, m, d, 12, 0).millis).let { Triple(it.year, it.month, it.day) }

    @Test
    fun solarAndLunarDatesConvertBothWays() {
        assertEquals(Triple(2026, 1, 1), lunarOf(2026, 2, 17))      // Seollal
        assertEquals(Triple(2026, 8, 15), lunarOf(2026, 9, 25))     // Chuseok
        assertEquals(Triple(2025, 12, 29), lunarOf(2026, 2, 16))    // the day before Seollal
        assertEquals(LocalDate(2026, 2, 17), PhLunarUtils.lunar2Solar(2026, 1, 1).toLocalDate())
        assertEquals(LocalDate(2026, 5, 24), PhLunarUtils.lunar2Solar(2026, 4, 8).toLocalDate())
        assertEquals(LocalDate(2026, 9, 25), PhLunarUtils.lunar2Solar(2026, 8, 15).toLocalDate())
    }
}
