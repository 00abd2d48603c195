package com.rennovan.calendar.main.memo

import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The repeat rules that move a saved memo's past alarms to their next occurrence before
 * registerAlarm, which drops any time not after now.
 */
class PhMemoAlarmInstanceTest {

    @Test
    fun yearlyAlarmWhoseDateHasPassedThisYearMovesToNextYear() {
        // A yearly memo started years ago (a birthday) whose date this year is already behind.
        val past = DateTime().minusYears(2).minusDays(1).withTime(9, 0, 0, 0)
        val alarms = longArrayOf(past.millis, 0L, 0L, 0L, 0L, 0L)

        PhMemoAlarmInstance().countAlarmYearly(alarms)

        assertEquals(past.plusYears(3).millis, alarms[0])
    }

    @Test
    fun weeklyAlarmMovesToItsWeekdayAndKeepsItsTime() {
        val lastWeek = DateTime().minusWeeks(1).withTime(9, 0, 0, 0)
        val alarms = longArrayOf(lastWeek.millis, 0L, 0L, 0L, 0L, 0L)

        PhMemoAlarmInstance().countAlarmWeekly(alarms)

        assertEquals(lastWeek.plusWeeks(2).millis, alarms[0])
    }
}
