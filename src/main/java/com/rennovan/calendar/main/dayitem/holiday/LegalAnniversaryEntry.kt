/*
 * Holds one item of the JSON's legalAnniversaries list: a month and a name, plus optional day,
 * weekday-position and year fields that stay null when the file omits them.
 */
package com.rennovan.calendar.main.dayitem.holiday

import com.google.gson.annotations.SerializedName

data class LegalAnniversaryEntry(
    val month: Int,
    val day: Int? = null,
    val name: String,
    @SerializedName("nThWeekdayInMonth") val nThWeekdayInMonth: Int? = null,
    @SerializedName("dayOfWeek") val dayOfWeek: Int? = null,
    @SerializedName("substituteStartYear") val substituteStartYear: Int? = null,
    @SerializedName("untilYear") val untilYear: Int? = null,
)
