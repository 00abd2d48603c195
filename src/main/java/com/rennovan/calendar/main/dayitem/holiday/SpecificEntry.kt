/*
 * A one-off holiday listed under a year key: month-day text and a string resource name.
 */
package com.rennovan.calendar.main.dayitem.holiday

data class SpecificEntry(
    val date: String,
    val name: String
)
