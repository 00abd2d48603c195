/*
 * Computes holiday dates for every year touched by a requested range and hands them out per day.
 * prepare reads the definitions from the repository and keeps those valid for each year. It turns
 * each one into concrete dates: fixed solar days, the nth weekday of a month, or lunar days
 * converted through ICU's ChineseCalendar, along with three-day spans and substitute days. The
 * finished map is then stored in holidayCache. provide only reads that map, so until prepare has
 * completed it finds nothing, because the cache starts empty.
 */
package com.rennovan.calendar.main.dayitem.provider

import android.content.Context
import com.ibm.icu.util.Calendar
import com.ibm.icu.util.ChineseCalendar
import com.rennovan.calendar.R
import com.rennovan.calendar.extensions.getNthDayOfWeekInMonth
import com.rennovan.calendar.extensions.hasFlag
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.dayitem.PhDayType
import com.rennovan.calendar.main.dayitem.holiday.HolidayRepository
import com.rennovan.calendar.main.dayitem.holiday.PhHolidayItem
import com.rennovan.calendar.utils.PhLunarUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate

/**
 * 공휴일(양력 고정, 양력 주차 기반, 음력)을 계산하여 날짜별로 제공하는 Provider.
 */
class HolidayProvider(
    private val context: Context,
    private val repository: HolidayRepository
) : DayInfoProvider {

    // 날짜별로 계산된 공휴일 정보를 저장하는 캐시
    private var holidayCache: Map<LocalDate, List<PhHolidayItem>> = emptyMap()

    /**
     * Works in whole calendar years, so a range of 2024-12-01..2025-01-31 computes all of 2024 and
     * 2025; a start year after the end year leaves the new cache empty.
     */
    override suspend fun prepare(a_startDate: LocalDate, a_endDate: LocalDate) {
        val holidayDefinitions = repository.getHolidays()
        val finalCache = mutableMapOf<LocalDate, MutableList<PhHolidayItem>>()

        val startYear = a_startDate.year
        val endYear = a_endDate.year

        for (year in startYear..endYear) {
            calculateHolidaysForYear(year, holidayDefinitions, finalCache)
        }
        // Replaces the previous cache entirely, so years from an earlier prepare call are dropped.
        holidayCache = finalCache
    }

    override fun provide(a_dayItem: PhDayItem) {
        // Days with no computed holiday are left untouched.
        val holidaysForDay = holidayCache[a_dayItem.dayLocalDate] ?: return

        // Entries are applied in cache-list order, so an earlier solar or lunar entry with a
        // description blocks later ones for the same date; series side days carry a null
        // description and so do not block.
        holidaysForDay.forEach {
            // 이미 양력/음력 휴일 설명이 설정된 날짜라면, 새로운 휴일 정보로 덮어쓰지 않습니다.
            if (a_dayItem.holidayDesc != null &&
                (a_dayItem.type.hasFlag(PhDayType.SOLAR_HOLIDAY) || a_dayItem.type.hasFlag(PhDayType.LUNAR_HOLIDAY))) {
                return@forEach // 이미 휴일 정보가 있으므로, 현재 순환의 새로운 항목은 무시하고 다음으로 넘어갑니다.
            }

            // 휴일 타입을 명확히 구분하여 추가합니다.
            when {
                // isLunar is tested first, so a lunar legal anniversary gets the LUNAR_HOLIDAY
                // flag while its text still goes to legalAnniDesc below.
                it.isLunar -> a_dayItem.addType(PhDayType.LUNAR_HOLIDAY)
                it.isLegalAnniversary -> a_dayItem.addType(PhDayType.LEGAL_ANNIVERSARY)
                else -> a_dayItem.addType(PhDayType.SOLAR_HOLIDAY)
            }

            // 설명을 정확히 분리하여 설정합니다.
            if (it.isLegalAnniversary) {
                a_dayItem.legalAnniDesc = it.legalAnniDesc
            } else {
                a_dayItem.holidayDesc = it.holidayDesc
            }
        }
    }

    private fun calculateHolidaysForYear(
        a_year: Int,
        a_definitions: List<PhHolidayItem>,
        a_cache: MutableMap<LocalDate, MutableList<PhHolidayItem>>
    ) {
        // Zero in year, startYear or endYear means no limit; e.g. startYear 2014 with endYear 0
        // excludes 2013 and includes 2025.
        val validItems = a_definitions.filter { item ->
            val yearMatch = item.year == 0 || item.year == a_year
            val startMatch = item.startYear == 0 || a_year >= item.startYear
            val endMatch = item.endYear == 0 || a_year <= item.endYear
            yearMatch && startMatch && endMatch
        }

        val (lunarItems, solarItems) = validItems.partition { it.isLunar }
        // A positive nThWeekdayInMonth selects the weekday rule; zero or negative falls back to
        // fixed month/day.
        val (weekdayItems, solarFixedItems) = solarItems.partition { it.nThWeekdayInMonth > 0 }

        // This order fixes the order of each date's list, which provide's first-entry-wins check
        // depends on: lunar, then weekday, then fixed solar.
        lunarItems.forEach { processLunarHoliday(a_year, it, a_cache) }
        weekdayItems.forEach { processWeekdayHoliday(a_year, it, a_cache) }
        solarFixedItems.forEach { processSolarHoliday(a_year, it, a_cache) }
    }

    private fun processSolarHoliday(
        a_year: Int,
        a_holidayItem: PhHolidayItem,
        a_cache: MutableMap<LocalDate, MutableList<PhHolidayItem>>
    ) {
        val item = a_holidayItem.clone()
        // altHoliday holds a year: from that year on a weekend date gets a substitute day. For
        // example, with altHoliday 2021, the day in 2020 gets none and in 2021 it may add a Monday.

        val date = LocalDate(a_year, item.month, item.day)
        addHolidayToCache(date, item, a_cache)

        if (item.altHoliday > 0 && item.altHoliday <= a_year) {
            addSubstituteHoliday(date, item, a_cache)
        }
    }

    private fun processWeekdayHoliday(
        a_year: Int,
        a_holidayItem: PhHolidayItem,
        a_cache: MutableMap<LocalDate, MutableList<PhHolidayItem>>
    ) {
        val date = LocalDate().getNthDayOfWeekInMonth(a_year, a_holidayItem.month, a_holidayItem.nThWeekdayInMonth, a_holidayItem.dayOfWeek)
        val item = a_holidayItem.clone()
        // The clone's month/day are overwritten with the resolved date so the cached item records
        // the actual day.
        item.month = date.monthOfYear
        item.day = date.dayOfMonth
        addHolidayToCache(date, item, a_cache)
    }

    private fun processLunarHoliday(
        a_year: Int,
        a_holidayItem: PhHolidayItem,
        a_cache: MutableMap<LocalDate, MutableList<PhHolidayItem>>
    ) {
        val chineseCalendar = ChineseCalendar()
        chineseCalendar[Calendar.EXTENDED_YEAR] = a_year + PhLunarUtils.LUNAR_EXTENDED_YEAR
        // Calendar months are zero-based, so lunar month 1 is stored as 0.
        chineseCalendar[Calendar.MONTH] = a_holidayItem.month - 1
        if (chineseCalendar[Calendar.MONTH] != a_holidayItem.month - 1) {
            chineseCalendar[Calendar.MONTH] = a_holidayItem.month - 1
        }
        // A new calendar keeps today's leap-month flag; the holiday is in the plain month.
        chineseCalendar[Calendar.IS_LEAP_MONTH] = 0
        chineseCalendar[Calendar.DATE] = a_holidayItem.day

        // The ICU instant is read back into Joda in the default time zone, then reduced to a local
        // date.
        var mainDate = DateTime(chineseCalendar.timeInMillis)

        // 예외 처리 (특정 연도의 음력 변환 날짜 보정)
        if (a_year == 2023 && mainDate.monthOfYear == 5 && mainDate.dayOfMonth == 26) {
            mainDate = mainDate.plusDays(1)
        } else if (a_year == 2028 && mainDate.monthOfYear == 1 && mainDate.dayOfMonth == 26) {
            mainDate = mainDate.plusDays(1)
        } else if (a_year == 2030 && mainDate.monthOfYear == 2 && mainDate.dayOfMonth == 2) {
            mainDate = mainDate.plusDays(1)
        }

        val holidayDate = mainDate.toLocalDate()

        val mainItem = a_holidayItem.clone()
        mainItem.month = holidayDate.monthOfYear
        mainItem.day = holidayDate.dayOfMonth
        addHolidayToCache(holidayDate, mainItem, a_cache)

        // A series holiday covers three days, e.g. a main day on Wed Feb 10 also adds Tue Feb 9
        // and Thu Feb 11 with no description of their own.
        if (mainItem.isSeries) {
            val prevDate = holidayDate.minusDays(1)
            val nextDate = holidayDate.plusDays(1)

            val prevItem = mainItem.clone().apply { month = prevDate.monthOfYear; day = prevDate.dayOfMonth; holidayDesc = null }
            val nextItem = mainItem.clone().apply { month = nextDate.monthOfYear; day = nextDate.dayOfMonth; holidayDesc = null }

            addHolidayToCache(prevDate, prevItem, a_cache)
            addHolidayToCache(nextDate, nextItem, a_cache)

            // If any of the three days is a Sunday, a single substitute day is added after the
            // span, e.g. Sat–Sun–Mon yields a Tuesday; Saturdays alone do not count here.
            if (mainItem.altHoliday in 1..a_year && (prevDate.dayOfWeek == DateTimeConstants.SUNDAY || holidayDate.dayOfWeek == DateTimeConstants.SUNDAY || nextDate.dayOfWeek == DateTimeConstants.SUNDAY)) {
                val altDate = nextDate.plusDays(1)
                val altItem = mainItem.clone().apply { month = altDate.monthOfYear; day = altDate.dayOfMonth; holidayDesc = context.getString(R.string.holiday_alternative) }
                addHolidayToCache(altDate, altItem, a_cache)
            }
        } else {
            if (mainItem.altHoliday in 1..a_year) {
                addSubstituteHoliday(holidayDate, mainItem, a_cache)
            }
        }
    }

    /**
     * Saturday moves to the following Monday (+2) and Sunday to Monday (+1); e.g. Sat 2025-03-01
     * gives Mon 03-03, and weekdays add nothing.
     */
    private fun addSubstituteHoliday(a_baseDate: LocalDate, a_baseItem: PhHolidayItem, a_cache: MutableMap<LocalDate, MutableList<PhHolidayItem>>) {
        val dayOfWeek = a_baseDate.dayOfWeek
        val daysToAdd = when (dayOfWeek) {
            DateTimeConstants.SATURDAY -> 2
            DateTimeConstants.SUNDAY -> 1
            else -> 0
        }
        if (daysToAdd > 0) {
            val date = a_baseDate.plusDays(daysToAdd)
            val item = a_baseItem.clone()
            item.month = date.monthOfYear
            item.day = date.dayOfMonth
            item.holidayDesc = context.getString(R.string.holiday_alternative)
            addHolidayToCache(date, item, a_cache)
        }
    }

    private fun addHolidayToCache(a_date: LocalDate, a_item: PhHolidayItem, a_cache: MutableMap<LocalDate, MutableList<PhHolidayItem>>) {
        // Appends without merging, so several holidays on one date are kept in insertion order,
        // duplicates included.
        a_cache.getOrPut(a_date) { mutableListOf() }.add(a_item)
    }
}
