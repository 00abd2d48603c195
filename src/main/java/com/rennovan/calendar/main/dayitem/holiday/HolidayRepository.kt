package com.rennovan.calendar.main.dayitem.holiday

/** 공휴일 조회 인터페이스. 구현은 [HolidayRepositoryImpl]. */
interface HolidayRepository {
    /**
     * Suspending, so implementations may load data off the calling thread.
     */
    suspend fun getHolidays(): List<PhHolidayItem>
}
