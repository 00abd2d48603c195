package com.rennovan.calendar.main.dayitem.holiday

/** recurring: solar(양력), lunar(음력) 매년 반복 */
data class RecurringSection(
    val solar: List<RecurringEntry> = emptyList(),
    val lunar: List<RecurringEntry> = emptyList()
)
