package com.rennovan.calendar.main.dayitem.holiday

import com.google.gson.annotations.SerializedName

/**
 * 공휴일 JSON(holiday_list_*.json)을 파싱하는 전체 구조.
 * 같은 키에 여러 공휴일이면 배열 두 개 이상.
 */
data class HolidayListJson(
    val meta: HolidayMeta,
    val recurring: RecurringSection,
    // Gson does not apply these defaults, so a section missing from the file reads as null.
    val specific: Map<String, List<SpecificEntry>>? = emptyMap(),
    @SerializedName("legalAnniversaries") val legalAnniversaries: List<LegalAnniversaryEntry>? = emptyList(),
)
