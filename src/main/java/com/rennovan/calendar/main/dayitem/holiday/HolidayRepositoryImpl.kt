/*
 * Loads the holiday list from a bundled JSON resource on first request and keeps the parsed list
 * in memory for all later calls.
 */
package com.rennovan.calendar.main.dayitem.holiday

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * JSON 파싱 결과를 메모리 캐시. 디스크 캐시 없음.
 */
class HolidayRepositoryImpl(
    private val context: Context,
) : HolidayRepository {

    /**
     * Built on first use, so resources are read only when a list must actually be parsed.
     */
    private val parser: PhHolidayJsonParser by lazy {
        PhHolidayJsonParser.newInstance(
            context.resources,
            "holidays/holiday_list_ko.json",
            context.packageName,
        )
    }
    private val mutex = Mutex()
    @Volatile
    private var cached: List<PhHolidayItem>? = null

    /**
     * The mutex makes concurrent first callers wait, so parsing runs once. If parsing throws,
     * cached stays null and the next call tries again.
     */
    override suspend fun getHolidays(): List<PhHolidayItem> = mutex.withLock {
        cached ?: run {
            // Parsing runs on the IO dispatcher, off the caller's thread.
            val list = withContext(Dispatchers.IO) {
                parser.parseToNewList()
            }
            cached = list
            list
        }
    }
}
