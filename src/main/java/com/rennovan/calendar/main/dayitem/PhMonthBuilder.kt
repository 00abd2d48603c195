/*
 * Builds a fixed 42-cell month grid of PhDayItem objects: the previous month's closing days, every
 * day of the chosen month, then the next month's opening days, with both outer runs tagged
 * REST_DAY. setTimeInMillis must run first, because it rebuilds dayItemList. It fills each cell
 * with its weekday type, lunar date text and, when detail is on, solar term, zodiac and customs,
 * and then loads holidays for the grid's whole date range. setMemo, updateToday and
 * updateGanjiLanguage only rework cells already in dayItemList. The week-start option from
 * PhCalendarOptions sets both the grid's first cell and the weeks that memos are grouped by.
 */
package com.rennovan.calendar.main.dayitem

import android.content.Context
import android.text.TextUtils
import com.ibm.icu.util.ChineseCalendar
import com.rennovan.calendar.PhApplication
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.main.dayitem.holiday.HolidayRepository
import com.rennovan.calendar.main.dayitem.provider.HolidayProvider
import com.rennovan.calendar.utils.PhLunarUtils
import kotlinx.coroutines.runBlocking
import org.apache.commons.lang3.StringUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import java.util.Calendar

class PhMonthBuilder(
  context: Context,
  isShowDetail: Boolean,
  holidayRepository: HolidayRepository? = null
) {
  private val appContext: Context = context.applicationContext
  private val chineseCalendar: ChineseCalendar
  /**
   * Starts as the current instant; after setTimeInMillis it holds day 1 of the shown month,
   * keeping the time of day, and every builder step reads it.
   */
  private var dateTime: DateTime
  val dayItemList: ArrayList<PhDayItem>
  /**
   * Null unless detail was requested; then buildDayItem skips solar terms, zodiac and customs, and
   * updateGanjiLanguage sets every zodiac to null.
   */
  private var detailDayInfo: PhDayItemDetail?
  private val holidayProvider: HolidayProvider

  interface Day {
    companion object {
      /**
       * Six rows of seven days; setNextMonth pads the grid up to this count.
       */
      const val MAX_SHOWING_DAY = 42
    }
  }

  init {
    // An injected repository wins; otherwise the application must be a PhApplication, or
    // construction throws.
    @Suppress("NAME_SHADOWING")
    val holidayRepository = holidayRepository
      ?: (context.applicationContext as? PhApplication)?.holidayRepository
      ?: throw IllegalStateException(
        "HolidayRepository required. Use PhApplication or inject HolidayRepository."
      )
    holidayProvider = HolidayProvider(context, holidayRepository)
    dateTime = DateTime()
    chineseCalendar = ChineseCalendar()
    dayItemList = ArrayList()
    detailDayInfo = if (isShowDetail) PhDayItemDetail(context) else null
  }

  fun setTimeInMillis(timeInMillis: Long) {
    // Moves to day 1 of the month holding timeInMillis, e.g. any instant on 15 March gives 1 March
    // at the same time of day.
    dateTime = dateTime.withMillis(timeInMillis).dayOfMonth()
      .withMinimumValue()
    dayItemList.clear()
    detailDayInfo?.also {
      val month = dateTime.monthOfYear
      if (month in 3..5) {
        it.setHansik(appContext.resources, dateTime)
      }
      if (month in 6..9) {
        it.setSambok(appContext.resources, dateTime)
      }
    }
    // Order matters: setNextMonth sizes its padding from the cells the first two steps already
    // added.
    setLastMonth()
    setThisMonth()
    setNextMonth()
    if (dayItemList.isNotEmpty()) {
      val startDate = dayItemList.first().dayLocalDate
      val endDate = dayItemList.last().dayLocalDate
      // Holiday data for the whole grid span is loaded once, blocking the calling thread, before
      // provide runs on each cell.
      runBlocking {
        holidayProvider.prepare(startDate, endDate)
      }
      dayItemList.forEach { holidayProvider.provide(it) }
    }
  }

  private fun getWeekRangeForDate(date: LocalDate): Pair<LocalDate, LocalDate> {
    val firstDayOfWeek: Int = PhCalendarOptions.firstDayOfWeek
    // Calendar and Joda number weekdays differently, so the option is translated; any value other
    // than Monday or Saturday counts as Sunday.
    val weekStartDay = when (firstDayOfWeek) {
      Calendar.MONDAY -> DateTimeConstants.MONDAY
      Calendar.SATURDAY -> DateTimeConstants.SATURDAY
      else -> DateTimeConstants.SUNDAY
    }
    val dayOfWeek = date.dayOfWeek
    val startOfWeek =
      date.minusDays(if (dayOfWeek >= weekStartDay) dayOfWeek - weekStartDay else DateTimeConstants.DAYS_PER_WEEK - weekStartDay + dayOfWeek)
    val endOfWeek = startOfWeek.plusDays(6)
    return Pair(startOfWeek, endOfWeek)
  }

  fun setMemo(memoList: List<PhMemoEntity>) {
    dayItemList.forEach {
      val (startOfWeek, endOfWeek) = getWeekRangeForDate(LocalDate(it.year, it.month, it.day))
      // Each cell scans the whole list to collect the cells of its own week, which setMemoList
      // receives alongside the memos.
      val weekDayItemList = dayItemList.filter {
        val date = LocalDate(it.year, it.month, it.day)
        !date.isBefore(startOfWeek) && !date.isAfter(endOfWeek)
      }
      it.setMemoList(appContext.resources, memoList, weekDayItemList)
    }
  }

  fun updateToday() {
    // Acts only when the grid already holds a today cell; the flag moves to the cell matching
    // today's month and day, and stays put if none matches.
    dayItemList.firstOrNull { it.isToday }?.also { dayItem ->
      DateTime().withTimeAtStartOfDay().also { today ->
        val day = today.dayOfMonth
        val month = today.monthOfYear
        dayItemList.forEach {
          if (it.month == month && it.day == day) {
            dayItem.isToday = false
            it.isToday = true
          }
        }
      }
    }
  }

  fun updateGanjiLanguage() {
    detailDayInfo ?.updateGanjiLanguage(appContext)
    dayItemList.forEach {
      it.zodiac = detailDayInfo?.getZodiac(it.year, it.month, it.day)
    }
  }

  private fun setLastMonth() {
    // Shadows the field with the grid's first cell, in the previous month; the loop runs from that
    // day to the month's end, giving 1 to 7 leading cells.
    var dateTime = getFirstDayOfWeek(dateTime)
    val start = dateTime.dayOfMonth
    val end = dateTime.dayOfMonth().maximumValue

    for (i in start..end) {
      dayItemList.add(buildDayItem(dateTime, i).apply { addType(PhDayType.REST_DAY) })
    }
  }

  private fun setThisMonth() {
    val now = DateTime()
    val maxDays = dateTime.dayOfMonth().maximumValue
    // Only cells of the shown month get isToday here; padding cells never do.
    val sameMonth = now.monthOfYear == dateTime.monthOfYear && now.year == dateTime.year
    val today = now.dayOfMonth

    for (i in 1..maxDays) {
      val dayItem = buildDayItem(dateTime, i)

      if (sameMonth && today == i) {
        dayItem.isToday = true
      }

      dayItemList.add(dayItem)
    }
  }

  private fun setNextMonth() {
    var dateTime = dateTime.plusMonths(1)

    // Fills what remains of 42, e.g. 3 leading cells plus 31 days leaves 8 next-month cells; at
    // most 38 cells precede this, so at least 4 are added.
    for (i in 1..(Day.MAX_SHOWING_DAY - dayItemList.size)) {
      dayItemList.add(buildDayItem(dateTime, i).apply { addType(PhDayType.REST_DAY) })
    }
  }

  private fun getLunarDay(dayDateTime: DateTime): String {
    // The shared ChineseCalendar is re-pointed on every call, so its fields hold this day only
    // until the next call.
    chineseCalendar.timeInMillis = dayDateTime.millis
    val year = chineseCalendar[ChineseCalendar.EXTENDED_YEAR] - PhLunarUtils.LUNAR_EXTENDED_YEAR
    // ICU months are zero-based, hence the +1.
    val month = chineseCalendar[ChineseCalendar.MONTH] + 1
    val day = chineseCalendar[ChineseCalendar.DAY_OF_MONTH]
    val isLeapMonth = chineseCalendar[ChineseCalendar.IS_LEAP_MONTH] == 1
    return getReviseLunarDay(year, month, day, isLeapMonth)
  }

  private fun getReviseLunarDay(lunarYear: Int, lunarMonth: Int, lunarDay: Int, isLeap: Boolean): String {
    return PhLunarUtils.getReviseLunarDay(lunarYear, lunarMonth, lunarDay, isLeap)
      .let { reviseLunarDay ->
        buildString {
          when {
            // For revised year 2017, month 5 always gets the leap prefix and month 6 never does;
            // all other cases follow isLeap, the flag from before revision. The output is prefix,
            // month, dot, day, e.g. 8.15.
            reviseLunarDay.year == 2017 -> {
              when {
                reviseLunarDay.month == 5 -> {
                  append(appContext.getString(R.string.prefix_leap_month))
                }

                reviseLunarDay.month == 6 -> {
                } // 6월은 그냥 6
                isLeap -> {
                  append(appContext.getString(R.string.prefix_leap_month))
                }
              }
            }

            isLeap -> {
              append(appContext.getString(R.string.prefix_leap_month))
            }
          }
          append(reviseLunarDay.month).append(".").append(reviseLunarDay.day)
        }
      }
  }

  private fun getFirstDayOfWeek(dayDateTime: DateTime): DateTime {
    return when (PhCalendarOptions.firstDayOfWeek) {
      // Joda's withDayOfWeek stays inside a Monday-to-Sunday week, so stepping back a week and
      // then to Sunday lands on the Sunday just before day 1, or seven days back when day 1 is a
      // Sunday.
      Calendar.SUNDAY -> dayDateTime.minusWeeks(1).withDayOfWeek(DateTimeConstants.SUNDAY)

      Calendar.MONDAY -> {
        // A month starting on Monday gets a full prior week; otherwise the Monday of the same Joda
        // week already lies before day 1.
        if (dayDateTime.dayOfWeek == DateTimeConstants.MONDAY) {
          dayDateTime.minusWeeks(1).withDayOfWeek(DateTimeConstants.MONDAY)
        } else {
          dayDateTime.withDayOfWeek(DateTimeConstants.MONDAY)
        }
      }

      Calendar.SATURDAY -> {
        // Joda weeks run Monday to Sunday, so a Sunday's own week holds the Saturday before it.
        if (dayDateTime.dayOfWeek == DateTimeConstants.SUNDAY) {
          dayDateTime.withDayOfWeek(DateTimeConstants.SATURDAY)
        } else {
          dayDateTime.minusWeeks(1).withDayOfWeek(DateTimeConstants.SATURDAY)
        }
      }

      else -> {
        // Sunday
        dayDateTime.minusWeeks(1).withDayOfWeek(DateTimeConstants.SUNDAY)
      }
    }
  }

  private fun buildDayItem(dayDateTime: DateTime, day: Int): PhDayItem {
    val dateTime = dayDateTime.withDayOfMonth(day)
    val year = dateTime.year
    val month = dateTime.monthOfYear

    return PhDayItem().apply {
      setDate(year, month, day)
      solarDay = day.toString()

      when (dateTime.dayOfWeek) {
        DateTimeConstants.SATURDAY -> addType(PhDayType.SAT_DAY)
        DateTimeConstants.SUNDAY -> addType(PhDayType.SUN_DAY)
        else -> addType(PhDayType.WEEK_DAY)
      }

      lunarDay = getLunarDay(dateTime)

      // 9, 10, 19, 20, 29, 30일이면 귀신날이 아닌것으로 처리
      val str: List<String?> = StringUtils.split(lunarDay, ".").toList()
      // Index 1 is the text after the dot, the lunar day, since any leap prefix sits before the
      // month; unparsable text gives null, which matches none of the listed days.
      val lunarDayOfMonth = str[1]?.toIntOrNull()
      if (lunarDayOfMonth in listOf(9, 10, 19, 20, 29, 30)) {
        isWithoutGhost = true
      }

      detailDayInfo?.also {
        jeolgi = it.getJeolgi(it.getSolarTermsAround(year, month, 20, 1, 0), year, month, day)
        zodiac = it.getZodiac(year, month, day)
        // 양력 날짜 기준 세시풍속, 없으면 음력 날짜 기준
        when {
          // Solar-date lookups happen only for 5 to 6 April, 11 to 31 July and 7 to 17 August,
          // keyed like 7.15; the lunar fallback below passes lunarDay with any leap prefix.
          month == 4 && (day == 5 || day == 6) -> customs = it.getSeasonalCustoms("${this.month}.${this.solarDay}", true)

          month == 7 && day in 11..31 -> customs = it.getSeasonalCustoms("${this.month}.${this.solarDay}", true)

          month == 8 && day in 7..17 -> customs = it.getSeasonalCustoms("${this.month}.${this.solarDay}", true)
        }
        if (TextUtils.isEmpty(customs)) {
          customs = it.getSeasonalCustoms(lunarDay, false)
        }
      }
    }
  }
}
