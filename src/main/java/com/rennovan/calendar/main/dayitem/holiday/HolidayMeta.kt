/*
 * Holds the country code and version read from the holiday file's meta section.
 */
package com.rennovan.calendar.main.dayitem.holiday

data class HolidayMeta(
    val country: String = "KR",
    val version: Int = 1,
)
