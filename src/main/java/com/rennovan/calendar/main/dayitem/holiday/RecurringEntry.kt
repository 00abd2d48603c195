/*
 * One yearly holiday as Gson reads it: month-day text, a string resource name, and optional fields
 * that stay null when absent.
 */
package com.rennovan.calendar.main.dayitem.holiday

import com.google.gson.annotations.SerializedName

data class RecurringEntry(
    val date: String,
    val name: String,
    @SerializedName("startYear") val startYear: Int? = null,
    @SerializedName("substituteStartYear") val substituteStartYear: Int? = null,
    @SerializedName("isSeries") val isSeries: Boolean? = null
)
