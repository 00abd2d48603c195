/*
 * Builds the six-week (42-cell) grid of PhDayItem objects for one displayed month: the end of the
 * previous month, every day of the month, and the start of the next month. setTimeInMillis drives
 * the whole process. It moves dateTime to the first of the month, sets up the detail helper's
 * seasonal data, and rebuilds curHolidayList for that year. Only then does it create the cells,
 * because each cell reads the holiday list as it is built. Each cell gets weekday flags, a lunar
 * "month.day" string from the shared chineseCalendar, optional solar-term, zodiac and customs
 * text, and holiday flags. setMemo, updateToday and updateGanjiLanguage later change the cells
 * already in dayItemList.
 */
package com.rennovan.calendar.main.dayitem

import android.content.Context
import android.text.TextUtils
import com.ibm.icu.util.Calendar
import com.ibm.icu.util.ChineseCalendar
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.extensions.getNthDayOfWeekInMonth
import com.rennovan.calendar.utils.PhLunarUtils
import java.util.ArrayList
import org.apache.commons.lang3.StringUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate

/**
 * a_isShowDetail decides whether a PhDayItemDetail is created. Without one, cells get no solar
 * term, zodiac or customs, and setTimeInMillis skips the Hansik and Sambok setup.
 */
class PhDayItemAdapter(a_context: Context, a_isShowDetail: Boolean) {
    /**
     * Only the application context is kept; the caller's context is used only to create
     * PhDayItemDetail in init.
     */
    private val context: Context
    /**
     * Starts as the current instant. After setTimeInMillis it is the first day of the displayed
     * month, keeping the time of day of the given millis. Every holiday step and grid step reads
     * its year and month.
     */
    private var dateTime: DateTime
    /**
     * Shared by getLunarDay and updateHolidayListLunar. Both overwrite its fields, so its state
     * after a call reflects whichever method ran last.
     */
    private val chineseCalendar: ChineseCalendar
    /**
     * Cleared and refilled in place on each setTimeInMillis. getDayItemList returns this same
     * list, so a caller holding it sees later rebuilds.
     */
    private val dayItemList: ArrayList<PhDayItem>
    /**
     * Holidays resolved to a concrete month and day for dateTime's year. Entries may keep year 0,
     * which setHolidayInfo treats as matching any year.
     */
    private val curHolidayList: ArrayList<PhHolidayItem>
    /**
     * Null unless a_isShowDetail was true; every detail step below is skipped when it is null.
     */
    private var detailDayInfo: PhDayItemDetail? = null


    interface Day {
        companion object {
            // 6주(42일) 데이터 유지
            const val MAX_SHOWING_DAY = 42
        }
    }

    init {
        context = a_context.applicationContext
        dateTime = DateTime()
        chineseCalendar = ChineseCalendar()
        dayItemList = ArrayList()
        curHolidayList = ArrayList()

        if (a_isShowDetail) {
            detailDayInfo = PhDayItemDetail(a_context)
        }
    }

    fun getDayItemList(): ArrayList<PhDayItem> {
        return dayItemList
    }


    /**
     * 해당 년/월에 대한 날짜 데이터 셋업
     *
     * @param a_timeInMillis
     */
    fun setTimeInMillis(a_timeInMillis: Long) {
        // Example: millis for 17 March 2024 at 15:30 becomes 1 March 2024 at 15:30; the clock time
        // is kept.
        dateTime = dateTime.withMillis(a_timeInMillis).dayOfMonth().withMinimumValue()

        dayItemList.clear()

        // setHansik runs for months 3 to 5 and setSambok for months 6 to 9. Both run before any
        // cell is built.
        if (detailDayInfo != null) {
            if (dateTime.monthOfYear in 3..5) {
                detailDayInfo!!.setHansik(context.resources, dateTime)
            }
            if (dateTime.monthOfYear in 6..9) {
                detailDayInfo!!.setSambok(context.resources, dateTime)
            }
        }

        // Must come before the three fill calls, because buildDayItem calls setHolidayInfo, which
        // reads curHolidayList.
        updateHolidayList()


        // Order matters: setNextMonth pads up to MAX_SHOWING_DAY based on the current list size,
        // so the previous-month and current-month cells must already be in place.
        setLastMonth()
        setThisMonth()
        setNextMonth()
    }

    // 모듈화 함수: 월~일 또는 일~토 등의 주 시작일 범위를 반환
    private fun getWeekRangeForDate(date: LocalDate): Pair<LocalDate, LocalDate> {
        // Joda numbers weekdays from Monday = 1 to Sunday = 7. Any other option value falls back
        // to Sunday.
        val weekStartValue = when (PhCalendarOptions.getFirstDayOfWeek()) {
            Calendar.SUNDAY -> DateTimeConstants.SUNDAY
            Calendar.MONDAY -> DateTimeConstants.MONDAY
            Calendar.SATURDAY -> DateTimeConstants.SATURDAY
            else -> DateTimeConstants.SUNDAY
        }

        val dayOfWeek = date.dayOfWeek
        // Steps back to the latest week-start day on or before date. Example with Sunday start (7)
        // and a Wednesday (3): 3 < 7, so it subtracts 3 + 0 = 3 days. With Saturday start (6) it
        // subtracts 3 + 1 = 4 days, landing on the previous Saturday.
        val weekStart = if (dayOfWeek >= weekStartValue) {
            date.minusDays(dayOfWeek - weekStartValue)
        } else {
            date.minusDays(dayOfWeek + (7 - weekStartValue))
        }
        val weekEnd = weekStart.plusDays(6)
        return Pair(weekStart, weekEnd)
    }

    /**
     * 메모
     *
     * @param a_memoList
     */
    fun setMemo(a_memoList: List<PhMemoEntity>) {
        // 각 주별로 메모를 설정
        for (day in dayItemList) {
            // Each cell's week is found from its own date, and every grid cell inside that
            // seven-day range is handed to the cell with the memos.
            val (weekStart, weekEnd) = getWeekRangeForDate(LocalDate(day.year, day.month, day.day))
            val weekDays = dayItemList.filter {
                val date = LocalDate(it.year, it.month, it.day)
                !date.isBefore(weekStart) && !date.isAfter(weekEnd)
            }
            day.setMemoList(context.resources, a_memoList, weekDays)
        }
    }

    /**
     * 날짜가 바뀐 경우 today 표시를 현재 날짜로 이동
     */
    fun updateToday() {
        // Acts only when some cell already carries the today flag. setThisMonth sets that flag
        // only when the displayed month is the current month; otherwise nothing changes.
        val todayItem = dayItemList.find { it.isToday }
        if (todayItem != null) {
            val currentDateTime = DateTime().withTimeAtStartOfDay()
            val currentDay = currentDateTime.dayOfMonth
            val currentMonth = currentDateTime.monthOfYear

            // 현재 달과 일에 해당하는 날짜 업데이트
            for (dayItem in dayItemList) {
                // Matches by month and day only, not by year. The cells span at most three
                // consecutive months, so at most one cell can match. If none matches, the old flag
                // stays.
                if (dayItem.month == currentMonth && dayItem.day == currentDay) {
                    todayItem.setToday(false)
                    dayItem.setToday(true)
                }
            }
        }
    }

    /**
     * 간지 정보 언어 변경시 갱신
     */
    fun updateGanjiLanguage() {
        // When detailDayInfo is null the loop still runs and sets every cell's zodiac to null.
        detailDayInfo?.updateGanjiLanguage(context)
        dayItemList.forEach { item ->
            item.setZodiac(detailDayInfo?.getZodiac(item.year, item.month, item.day))
        }
    }


    /**
     * 첫 주에 표시되는 이전달 날짜 추가
     */
    private fun setLastMonth() {
        // The returned date always lies in the previous month, so the loop runs from that day to
        // the previous month's last day. Example with Sunday start and Friday 1 March 2024: it
        // steps back to 23 February, then to the Sunday of that Monday-based week, 25 February,
        // giving cells for 25 to 29 February.
        val dateTime = getFirstDayOfWeek(this.dateTime)
        val minDay: Int = dateTime.dayOfMonth
        val maxDay: Int = dateTime.dayOfMonth().maximumValue
        // Type 2 marks a day from another month; setNextMonth uses the same flag.
        for (i in minDay..maxDay) {
            // 다른 달 날짜
            dayItemList.add(buildDayItem(dateTime, i).apply { addType(2) })
        }
    }


    /**
     * 오늘이면 상태를 업데이트
     */
    private fun setThisMonth() {
        val today: DateTime = DateTime()

        val maxDay: Int = dateTime.dayOfMonth().maximumValue
        // Both year and month must match, or the same day number would be flagged in that month of
        // other years.
        val update = today.monthOfYear == dateTime.monthOfYear && today.year == dateTime.year
        val day = today.dayOfMonth

        for (i in 1..maxDay) {
            val builtDayItem = buildDayItem(dateTime, i)
            if (update && day == i) {
                builtDayItem.setToday(true)
            }
            dayItemList.add(builtDayItem)
        }
    }


    private fun setNextMonth() {
        val nextDateTime = dateTime.plusMonths(1)

        // Fills the remaining cells with days 1, 2, and so on of the next month. Example: 7
        // leading cells plus 30 days makes 37, so 5 cells come from the next month.
        val maxEmptyDays = Day.MAX_SHOWING_DAY - dayItemList.size
        for (i in 1..maxEmptyDays) {
            // 다른 달 날짜
            dayItemList.add(buildDayItem(nextDateTime, i).apply { addType(2) })
        }
    }


    /**
     * 음력 날짜 문자열(월.일) 반환
     * @param a_dateTime
     */
    private fun getLunarDay(a_dateTime: DateTime): String {
        chineseCalendar.timeInMillis = a_dateTime.millis

        // Subtracting 2637 reverses the +2637 that updateHolidayListLunar adds. ICU months are
        // 0-based, hence the +1.
        val year: Int = chineseCalendar.get(Calendar.EXTENDED_YEAR) - 2637
        val month: Int = chineseCalendar.get(Calendar.MONTH) + 1
        val day: Int = chineseCalendar.get(Calendar.DAY_OF_MONTH)
        val isLeapMonth: Boolean = chineseCalendar.get(Calendar.IS_LEAP_MONTH) == 1

        return getReviseLunarDay(year, month, day, isLeapMonth)
    }


    private fun getReviseLunarDay(
        a_lunarYear: Int,
        a_lunarMonth: Int,
        a_lunarDay: Int,
        a_leapMonth: Boolean
    ): String {

        val reviseLunarDay = PhLunarUtils.getReviseLunarDay(
            a_lunarYear, a_lunarMonth, a_lunarDay, a_leapMonth
        )

        val builder = StringBuilder()
        // When the revised year is 2017, the leap prefix follows the revised month rather than the
        // flag. Month 5 always gets it, month 6 never does, and other months get it only when
        // a_leapMonth is set. In all other years the flag alone decides.
        if (reviseLunarDay.year == 2017) {
            if (reviseLunarDay.month == 5) {
                builder.append(context.getString(R.string.prefix_leap_month))
            } else if (reviseLunarDay.month != 6) {
                if (a_leapMonth) {
                    builder.append(context.getString(R.string.prefix_leap_month))
                }
            }
        } else {
            if (a_leapMonth) {
                builder.append(context.getString(R.string.prefix_leap_month))
            }
        }

        // The result is "month.day" with the optional prefix before the month, e.g. "5.9".
        // buildDayItem splits it on "." and reads the part after the dot as the day.
        builder.append(reviseLunarDay.month)
            .append(".")
            .append(reviseLunarDay.day)

        return builder.toString()
    }


    /**
     * 현재 년도에 해당하는 공휴일을 curHolidayList 에 추가
     * 대체공휴일이 적용되는 경우 대체공휴일도 함께 추가
     */
    private fun updateHolidayList() {
        curHolidayList.clear()

        //현재 년
        val year = dateTime.year

        // Items with year 0 recur every year; other items are kept only for the displayed year.
        // Cells from a neighbouring year are therefore matched against dates computed for this
        // year.
        val holidayList = PhHolidayXmlParser.getHolidayItemList().filter { it.year == 0 || it.year == year }

        // 매년 공휴일 또는 현재 년도의 공휴일만 추가
        for (item in holidayList) {
            // There are three kinds of entry: lunar dates converted through chineseCalendar,
            // nth-weekday rules, and fixed solar dates copied as they are.
            if (item.isLunar) {
                updateHolidayListLunar(item)
            } else if (item.nThWeekdayInMonth > 0) {
                updateHolidayListWeekdayInMonth(item)
            } else {
                // altHoliday holds a year. Before that year the item is only a legal anniversary;
                // from that year on, an alternative holiday is also computed. The mark goes on a
                // clone, so the parser's shared item stays unmarked for later years.
                var shownItem = item
                if (item.altHoliday > 0) {
                    if (item.altHoliday > dateTime.year) {
                        shownItem = item.clone()
                        shownItem.setLegalAnniversary(true)
                    }
                }
                curHolidayList.add(shownItem)

                //대체공휴일 존재시 대체공휴일 추가
                if (item.altHoliday > 0 && item.altHoliday <= dateTime.year) {
                    // Example: with altHoliday 2014, a 2013 display lists only the marked clone. A
                    // 2024 display lists the item and also adds a substitute computed from its
                    // fixed date.
                    updateAltHoliday(item)
                }
            }
        }
    }


    /**
     * 음력 년/월/일에 대한 설정
     * 연휴인 경우 전날, 다음날 추가
     *
     * @param a_holidayItem
     */
    private fun updateHolidayListLunar(a_holidayItem: PhHolidayItem) {
        val today = DateTime()
        val year = dateTime.year
        val prevMonth = dateTime.minusMonths(1).monthOfYear
        val currentMonth = dateTime.monthOfYear
        val nextMonth = dateTime.plusMonths(1).monthOfYear

        // Adds 2637 to map the Gregorian year into ICU's extended Chinese year, matching the
        // subtraction in getLunarDay.
        chineseCalendar.set(Calendar.EXTENDED_YEAR, year + 2637)
        chineseCalendar.set(Calendar.MONTH, a_holidayItem.month - 1)

        if (chineseCalendar.get(Calendar.MONTH) != a_holidayItem.month - 1) {
            chineseCalendar.set(Calendar.MONTH, a_holidayItem.month - 1)
        }
        // The shared calendar keeps the leap flag of its last conversion; the holiday is in the
        // plain month.
        chineseCalendar.set(Calendar.IS_LEAP_MONTH, 0)
        chineseCalendar.set(Calendar.DAY_OF_MONTH, a_holidayItem.day)

        // month = current, next, prev
        var lunarHolidayDate = today.withMillis(chineseCalendar.timeInMillis)
        val month = lunarHolidayDate.monthOfYear

        if (month != prevMonth) {
            if (month == currentMonth && month == nextMonth) {
                return
            }
        }


        // The holiday is cloned so the item from PhHolidayXmlParser keeps its lunar month and day
        // for later years. The clone receives the Gregorian month and day.
        val holidayItem = a_holidayItem.clone()

        // 특정 날짜 조정 로직
        if (year == 2023 && lunarHolidayDate.monthOfYear == 5 && lunarHolidayDate.dayOfMonth == 26) {
            lunarHolidayDate = lunarHolidayDate.plusDays(1)
        }
        if (year == 2028 && lunarHolidayDate.monthOfYear == 1 && lunarHolidayDate.dayOfMonth == 26) {
            lunarHolidayDate = lunarHolidayDate.plusDays(1)
        }
        if (year == 2030 && lunarHolidayDate.monthOfYear == 2 && lunarHolidayDate.dayOfMonth == 2) {
            lunarHolidayDate = lunarHolidayDate.plusDays(1)
        }

        holidayItem.setMonth(lunarHolidayDate.monthOfYear)
        holidayItem.setDay(lunarHolidayDate.dayOfMonth)
        curHolidayList.add(holidayItem)

        // Order matters: the holiday, the day before and the day after are appended in that order.
        // They are therefore the last three entries when updateAltHolidaySeries reads takeLast(3).
        // The two side days get a null description.
        if (a_holidayItem.isSeries) {
            val beforeHoliday = lunarHolidayDate.minusDays(1)
            val before_holiday = a_holidayItem.clone()
            before_holiday.setMonth(beforeHoliday.monthOfYear)
            before_holiday.setDay(beforeHoliday.dayOfMonth)
            before_holiday.setHolidayDesc(null)
            curHolidayList.add(before_holiday)

            // beforeHoliday plus 2 is the day after the holiday. Example: a holiday on 10 February
            // gives 9 February and 11 February.
            val afterHoliday = beforeHoliday.plusDays(2)
            val after_holiday = a_holidayItem.clone()
            after_holiday.setMonth(afterHoliday.monthOfYear)
            after_holiday.setDay(afterHoliday.dayOfMonth)
            after_holiday.setHolidayDesc(null)
            curHolidayList.add(after_holiday)

            if (after_holiday.altHoliday in 1..dateTime.year) {
                updateAltHolidaySeries()
            }
        } else {
            // in 1..year means altHoliday must be positive and no later than the displayed year.
            if (holidayItem.altHoliday in 1..year) {
                updateAltHoliday(holidayItem, lunarHolidayDate)
            }
        }
    }


    /**
     * n번째 요일로 지정된 공휴일 설정
     *
     * @param a_holidayItem
     */
    private fun updateHolidayListWeekdayInMonth(a_holidayItem: PhHolidayItem) {
        val firstDayOfCurrentMonth: LocalDate = LocalDate(dateTime).withDayOfMonth(1)
        // Applies only when the displayed month is the holiday's month, so cells from adjacent
        // months never get an nth-weekday holiday.
        if (firstDayOfCurrentMonth.monthOfYear == a_holidayItem.month) {
            val nDate: LocalDate = LocalDate().getNthDayOfWeekInMonth(
                firstDayOfCurrentMonth.year,
                firstDayOfCurrentMonth.monthOfYear,
                a_holidayItem.nThWeekdayInMonth,
                a_holidayItem.dayOfWeek
            )
            val clone = a_holidayItem.clone()
            clone.setMonth(nDate.monthOfYear)
            clone.setDay(nDate.dayOfMonth)
            curHolidayList.add(clone)
        }
    }


    /**
     * 대체공휴일 설정
     * @param a_holidayItem
     * @param a_dateTime
     */
    private fun updateAltHoliday(a_holidayItem: PhHolidayItem, a_dateTime: DateTime? = null) {
        var specialDate: DateTime? = a_dateTime

        // Fixed-date items pass no date, so the date is rebuilt from the item, using the displayed
        // year when the item's year is 0. Lunar items pass their converted Gregorian date.
        if (specialDate == null) {
            val specialYear = if (a_holidayItem.year == 0) {
                dateTime.year
            } else {
                a_holidayItem.year
            }
            specialDate = DateTime(specialYear, a_holidayItem.month, a_holidayItem.day, 0, 0, 0)
        }

        val dayOfWeek = specialDate.dayOfWeek
        // Moves a weekend holiday to the following Monday: Sunday adds 1 day, Saturday adds 2.
        // Example: Saturday 3 October 2020 gives Monday 5 October. Weekday holidays add nothing.
        val plus = when (dayOfWeek) {
            DateTimeConstants.SUNDAY -> 1
            DateTimeConstants.SATURDAY -> 2
            else -> 0
        }

        if (plus > 0) {
            val altHoliday = specialDate.plusDays(plus)
            // 대체공휴일 추가
            val altHolidayItem = a_holidayItem.clone()
            altHolidayItem.setMonth(altHoliday.monthOfYear)
            altHolidayItem.setDay(altHoliday.dayOfMonth)
            altHolidayItem.setHolidayDesc(context.getString(R.string.holiday_alternative))
            curHolidayList.add(altHolidayItem)
        }
    }


    /**
     * 연휴 대체공휴일 설정
     */
    private fun updateAltHolidaySeries() {
        // targetDate ends as the last of the three dates, the day after the holiday, whichever of
        // the three fell on a Sunday. All dates use the displayed year.
        var targetDate = LocalDate()
        val year = dateTime.year
        var altHolidayItem: PhHolidayItem? = null

        // 연휴 중 일요일이 있으면 연휴 마지막 날 다음날을 대체공휴일로 설정
        curHolidayList.takeLast(3).forEach { item ->
            targetDate = LocalDate(year, item.month, item.day)
            if (targetDate.dayOfWeek == DateTimeConstants.SUNDAY) {
                altHolidayItem = item
            }
        }

        // Example: Saturday, Sunday holiday, Monday. The Sunday entry is chosen, and its clone
        // lands on Tuesday with the alternative description.
        altHolidayItem?.let {
            // 대체공휴일 추가
            val altHolidayDate = targetDate.plusDays(1)
            val clone = it.clone()
            clone.month = altHolidayDate.monthOfYear
            clone.day = altHolidayDate.dayOfMonth
            clone.setHolidayDesc(context.getString(R.string.holiday_alternative))
            curHolidayList.add(clone)
        }
    }

    /**
     * 그 주의 첫번째 날 리턴
     */
    private fun getFirstDayOfWeek(a_dateTime: DateTime): DateTime {
        // Joda's withDayOfWeek stays within the Monday-to-Sunday week, so Sunday and Saturday
        // starts step back a week first. Example with Saturday start and Sunday 1 September 2024:
        // 25 August, then that week's Saturday, 24 August, giving 8 leading days. A month that
        // begins on its week-start day gets a full leading week.
        return when (PhCalendarOptions.getFirstDayOfWeek()) {
            Calendar.SUNDAY -> a_dateTime.minusWeeks(1).withDayOfWeek(DateTimeConstants.SUNDAY)
            Calendar.MONDAY -> if (a_dateTime.dayOfWeek == DateTimeConstants.MONDAY) {
                a_dateTime.minusWeeks(1).withDayOfWeek(DateTimeConstants.MONDAY)
            } else {
                a_dateTime.withDayOfWeek(DateTimeConstants.MONDAY)
            }
            Calendar.SATURDAY -> a_dateTime.minusWeeks(1).withDayOfWeek(DateTimeConstants.SATURDAY)
            else -> a_dateTime.minusWeeks(1).withDayOfWeek(DateTimeConstants.SUNDAY)
        }
    }


    /**
     * 각 일자 모든 item 에 day type 설정 ex)  solar, lunar, ganji 등
     * @param a_dateTime 이전, 현재, 미래 의 년도/월
     * @param a_date 일자
     * @return [PhDayItem]
     */
    private fun buildDayItem(a_dateTime: DateTime, a_date: Int): PhDayItem {
        // a_date must be a valid day of a_dateTime's month, or Joda's withDayOfMonth throws.
        val updatedDateTime: DateTime = a_dateTime.withDayOfMonth(a_date)

        val year = updatedDateTime.year
        val month = updatedDateTime.monthOfYear
        val dayItem = PhDayItem().apply {
            setDate(year, month, a_date)
            setSolarDay(a_date.toString()) //양력날짜 설정.

            val dayOfWeek = updatedDateTime.dayOfWeek
            // 1, 4 and 8 are distinct bits. setHolidayInfo later adds 16, 32 or 64 and tests 16
            // and 32 with a bitwise and.
            when (dayOfWeek) {
                DateTimeConstants.SATURDAY -> {
                    addType(4)
                }
                DateTimeConstants.SUNDAY -> {
                    addType(8)
                }
                else -> {
                    addType(1)
                }
            }
            val lunarDay = getLunarDay(updatedDateTime)
            setLunarDay(lunarDay)
            // Element 1 is the lunar day, unaffected by a leap prefix on the month. "5.19" gives
            // 19, which is in the set, so the flag is set; a non-numeric part gives null and the
            // result is false.
            val isWithoutGhost = StringUtils.split(lunarDay, ".")
                .map { it.toIntOrNull() }
                .let { it[1] }
                ?.let { it in setOf(9, 10, 19, 20, 29, 30) }
                ?: false
            if (isWithoutGhost) {
                setWithoutGhost(true)
            }
        }

        detailDayInfo?.let {
            //해당일의 절기 가져와서 setting
            dayItem.setJeolgi(
                it.getJeolgi(
                    it.getSolarTermsAround(year, month, 20, 1, 0),
                    year,
                    month,
                    a_date
                )
            )

            //해당일 줄임 간지정보 setting
            dayItem.setZodiac(it.getZodiac(year, month, a_date))

            //해당일 세시풍속 설정
            if (month == 4 && (a_date == 5 || a_date == 6)) {
                // Within 5 to 6 April, 11 to 30 July and 7 to 16 August, customs are looked up by
                // the solar "month.day" key.
                dayItem.setCustoms(
                    it.getSeasonalCustoms(
                        "${dayItem.month}.${dayItem.solarDay}", true
                    )
                )
            } else if (month == 7 && (a_date in 11..30)) {
                dayItem.setCustoms(
                    it.getSeasonalCustoms(
                        "${dayItem.month}.${dayItem.solarDay}", true
                    )
                )
            } else if (month == 8 && (a_date in 7..16)) {
                dayItem.setCustoms(
                    it.getSeasonalCustoms(
                        "${dayItem.month}.${dayItem.solarDay}", true
                    )
                )
            }

            // Falls back to the lunar "month.day" key, including any leap prefix, when the solar
            // lookup was skipped or returned empty text.
            if (TextUtils.isEmpty(dayItem.customs)) {
                dayItem.setCustoms(it.getSeasonalCustoms(dayItem.lunarDay, false))
            }

        }


        setHolidayInfo(dayItem)

        return dayItem
    }


    /**
     * 년/월/일 기준으로 holiday 확인
     * @param a_dayItem
     */
    private fun setHolidayInfo(a_dayItem: PhDayItem) {
        val year = a_dayItem.year
        val month = a_dayItem.month
        val day = a_dayItem.day

        // Entries match on exact month and day, and also on year unless the entry's year is 0.
        curHolidayList
            .filter { it.year == 0 || year == it.year }
            .filter { it.month == month }
            .filter { it.day == day }
            .forEach { it ->
                // 16: 공휴일, 32: 음력 공휴일
                if (a_dayItem.holidayDesc == null
                    || (a_dayItem.type and 16) != 16
                    && (a_dayItem.type and 32) != 32
                ) {
                    // The guard reads as desc == null || (no 16 && no 32), because && binds
                    // tighter. Once a match has set 16 or 32 together with a description, later
                    // matches on that day are skipped. Anniversaries set only legalAnniDesc, and
                    // series side days carry a null description, so a later match can still apply
                    // after them.
                    if (it.isLunar) {
                        // 음력 공휴일
                        a_dayItem.addType(32)
                    } else if (it.isLegalAnniversary) {
                        // 법정 기념일
                        a_dayItem.addType(64)
                    } else {
                        a_dayItem.addType(16)
                    }
                    if (it.isLegalAnniversary) {
                        a_dayItem.setLegalAnniDesc(it.legalAnniDesc)
                    } else {
                        a_dayItem.setHolidayDesc(it.holidayDesc)
                    }
                }
            }
    }

}
