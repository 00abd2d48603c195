/*
 * Suspending prepare loads data for a date range; provide then annotates single day items.
 */
package com.rennovan.calendar.main.dayitem.provider

import com.rennovan.calendar.main.dayitem.PhDayItem
import org.joda.time.LocalDate

interface DayInfoProvider {

    suspend fun prepare(a_startDate: LocalDate, a_endDate: LocalDate)

    fun provide(a_dayItem: PhDayItem)
}
