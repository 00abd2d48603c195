package com.rennovan.calendar.utils

import android.content.res.Resources
import com.ibm.icu.util.ChineseCalendar
import com.rennovan.calendar.R
import org.joda.time.DateTime

object PhLunarUtils {
    const val udsu = 7
    const val udgan = 7
    const val udji = 7
    const val uysu = 12
    const val uygan = 2
    const val uyji = 0
    const val uhsu = 35
    const val uhgan = 5
    const val uhji = 11
    const val umsu = 26
    const val umgan = 6
    const val umji = 2
    const val moonlength = 42524
    const val unitmyear = 1996 //기준년도
    //UNIT MEAN VALUE
    const val unitmmonth = 2
    const val unitmday = 19
    const val unitmhour = 8
    const val unitmmin = 30
    const val unitmsec = 0
    // LUNAR DATE
    const val LUNAR_UNIT_YEAR = 1996 //기준년도
    const val LUNAR_UNIT_MONTH = 2
    const val LUNAR_UNIT_DAY = 4
    const val LUNAR_UNIT_HOUR = 22
    const val LUNAR_UNIT_MIN = 8
    const val LUNAR_UNIT_SEC = 0
    /**
     * ICU ChineseCalendar's EXTENDED_YEAR minus this offset is the Gregorian year in which the
     * lunar year begins.
     */
    const val LUNAR_EXTENDED_YEAR = 2637
    /**
     * 24 분할 월력
     */
    @JvmField
    val LUNAR_JEOLGI_MONTH = intArrayOf(0, 21355, 42843, 64498, 86335, 108366, 130578, 152958,
        175471, 198077, 220728, 243370, 265955, 288432, 310767, 332928, 354903, 376685,
        398290, 419736, 441060, 462295, 483493, 504693, 525949)


    /**
     * 양력을 음력으로 변환한다.
     *
     * @param a_timeByMillis 양력 날짜
     * @return 음력 Object
     */
    fun solar2Lunar(a_timeByMillis: Long): LunarDate {

        // ChineseCalendar() uses the default time zone, so the same millis can land on a different
        // lunar day in another zone.
        val iCalendarOriginal = ChineseCalendar()
        iCalendarOriginal.timeInMillis = a_timeByMillis

        // ICU counts extended years from 2637 BCE. Subtracting 2637 gives the Gregorian year in
        // which the lunar year begins, e.g. 4661 - 2637 = 2024.
        val iYear = iCalendarOriginal.get(ChineseCalendar.EXTENDED_YEAR) - LUNAR_EXTENDED_YEAR
        // ICU MONTH is 0-based. A leap month reuses the number of the month before it and is told
        // apart only by IS_LEAP_MONTH.
        val iMonth = iCalendarOriginal.get(ChineseCalendar.MONTH) + 1
        val iDay = iCalendarOriginal.get(ChineseCalendar.DATE)
        val bLeapMonth: Boolean = iCalendarOriginal.get(ChineseCalendar.IS_LEAP_MONTH) == 1

        // The revision step uses the leap flag but does not keep it in the result.
        return getReviseLunarDay(iYear, iMonth, iDay, bLeapMonth)
    }

    /**
     * 음력을 양력으로 변환한다.
     *
     * @param a_year 음력 년
     * @param a_month 음력 월
     * @param a_day 음력 날
     * @return 양력 DateTime
     */
    fun lunar2Solar(a_year: Int, a_month: Int, a_day: Int): DateTime {

        // No leap flag is passed here and IS_LEAP_MONTH is set to 0, so a leap month cannot be
        // requested.
        val iLunarCalendar = getReviseLunarDay(a_year, a_month, a_day)

        // A new ChineseCalendar starts at the current moment, leap flag included. Only year, month,
        // leap flag and day are set, so withTimeAtStartOfDay clears the leftover time of day.
        val iCalendarOriginal = ChineseCalendar()
        iCalendarOriginal[ChineseCalendar.EXTENDED_YEAR] = iLunarCalendar.year + LUNAR_EXTENDED_YEAR
        iCalendarOriginal.set(ChineseCalendar.MONTH, iLunarCalendar.month - 1)
        iCalendarOriginal.set(ChineseCalendar.IS_LEAP_MONTH, 0)
        iCalendarOriginal.set(ChineseCalendar.DAY_OF_MONTH, iLunarCalendar.day)

        return DateTime(iCalendarOriginal.timeInMillis).withTimeAtStartOfDay()
    }

    /**
     * 음력을 양력으로 변환한다.
     *
     * @param a_lunarDate 음력 달력 Object
     * @return 양력 DateTime
     */
    fun lunar2Solar(a_lunarDate: LunarDate): DateTime {

        // Same steps as the Int overload, so keep both in step when either changes.
        val iLunarCalendar = getReviseLunarDay(a_lunarDate.year, a_lunarDate.month, a_lunarDate.day)

        val iCalendarOriginal = ChineseCalendar()
        iCalendarOriginal[ChineseCalendar.EXTENDED_YEAR] = iLunarCalendar.year + LUNAR_EXTENDED_YEAR
        iCalendarOriginal.set(ChineseCalendar.MONTH, iLunarCalendar.month - 1)
        iCalendarOriginal.set(ChineseCalendar.IS_LEAP_MONTH, 0)
        iCalendarOriginal.set(ChineseCalendar.DAY_OF_MONTH, iLunarCalendar.day)

        return DateTime(iCalendarOriginal.timeInMillis).withTimeAtStartOfDay()
    }

    /**
     * 양력을 음력 형식의 텍스트로 변환한다.
     *
     * @param a_resources
     * @param a_timeByMillis
     * @return 양력을 변환한 음력 텍스트 ( % 년도 % 월 % 일 )
     */
    fun solar2LunarFormattedText(a_resources: Resources, a_timeByMillis: Long): String {

        val iLunarDate = solar2Lunar(a_timeByMillis)
        val iLunarDateFormat = a_resources.getString(R.string.format_lunar_date_manually)
        var iFormattedString = ""

        // Korean fills the format as year, month, day and other languages as month, day, year.
        // Each localized format string must expect that argument order.
        if (PhSdkCompatUtils.getLocale(a_resources).language == "ko") {
            iFormattedString = String.format(iLunarDateFormat, iLunarDate.year, iLunarDate.month, iLunarDate.day)
        } else {
            iFormattedString = String.format(iLunarDateFormat, iLunarDate.month ,iLunarDate.day, iLunarDate.year)
        }

        return iFormattedString
    }

    /**
     * 특정 날짜의 간지 달력을 문자열로 변형 해준다.
     * 한 달 내에 두개의 간지달이 포함 되어 있으면 함께 제공 해준다.
     *
     * @param a_resource
     * @param a_zodiac 연도 연산을 위한 Zodiac 설정 값
     * @param a_timeByMillis
     * @return 간지 달력 문자열
     */
    fun getZodiacYearMonth(a_resource: Resources, a_zodiac: Int, a_timeByMillis: Long): String {

        // Compares the lunar date of the given instant with the lunar date of the last day of its
        // Gregorian month. When the lunar year changes inside the month, the output is "Y1 year M1
        // month , Y2 year M2 month". When only the month changes, it is "Y year M1 month , M2
        // month". Otherwise it is "Y year M month".
        val iTargetDate = DateTime(a_timeByMillis)
        // withMaximumValue keeps the time of day of a_timeByMillis.
        val iTargetLastDate = iTargetDate.dayOfMonth().withMaximumValue()

        val iTargetLunarDate = PhLunarUtils.solar2Lunar(iTargetDate.millis)
        val iTargetLunarLastDate = PhLunarUtils.solar2Lunar(iTargetLastDate.millis)
        val iCombinationYearMonth = StringBuffer()

        var iFlagDateTwoYears = false

        if (iTargetLunarDate.year != iTargetLunarLastDate.year) {
            iCombinationYearMonth.append(getZodiacYear(a_resource, a_zodiac, iTargetLunarDate.year))
            // Only 2 selects the Korean arrays and suffixes; any other value uses the Chinese
            // ones.
            if (a_zodiac == 2) {
                iCombinationYearMonth.append(a_resource.getString(R.string.year_korean))
            } else {
                iCombinationYearMonth.append(a_resource.getString(R.string.year_chinese))
            }

            iCombinationYearMonth.append(" ")
            // Months reach getZodiacMonth shifted by one. plusOneMonth turns month 12 into month 1
            // of the next year.
            val iLunarPlusMonth = iTargetLunarDate.plusOneMonth()
            iCombinationYearMonth.append(getZodiacMonth(a_resource, a_zodiac, iLunarPlusMonth.year, iLunarPlusMonth.month))
            if (a_zodiac == 2) {
                iCombinationYearMonth.append(a_resource.getString(R.string.month_korean))
            } else {
                iCombinationYearMonth.append(a_resource.getString(R.string.month_chinese))
            }
            iFlagDateTwoYears = true

        }
        if (iFlagDateTwoYears) {
            iCombinationYearMonth.append(" , ")
        }
        iCombinationYearMonth.append(getZodiacYear(a_resource, a_zodiac, iTargetLunarLastDate.year))

        if (a_zodiac == 2) {
            iCombinationYearMonth.append(a_resource.getString(R.string.year_korean))
        } else {
            iCombinationYearMonth.append(a_resource.getString(R.string.year_chinese))
        }

        iCombinationYearMonth.append(" ")
        if (!iFlagDateTwoYears && iTargetLunarDate.month != iTargetLunarLastDate.month) {
            val iLunarPlusMonth = iTargetLunarDate.plusOneMonth()
            iCombinationYearMonth.append(getZodiacMonth(a_resource, a_zodiac, iLunarPlusMonth.year, iLunarPlusMonth.month))
            if (a_zodiac == 2) {
                iCombinationYearMonth.append(a_resource.getString(R.string.month_korean))
            } else {
                iCombinationYearMonth.append(a_resource.getString(R.string.month_chinese))
            }
            iCombinationYearMonth.append(" , ")
        }

        val iLunarPlusMonth = iTargetLunarLastDate.plusOneMonth()
        iCombinationYearMonth.append(getZodiacMonth(a_resource, a_zodiac, iLunarPlusMonth.year, iLunarPlusMonth.month))
        if (a_zodiac == 2) {
            iCombinationYearMonth.append(a_resource.getString(R.string.month_korean))
        } else {
            iCombinationYearMonth.append(a_resource.getString(R.string.month_chinese))
        }

        return iCombinationYearMonth.toString()
    }

    /**
     * 간지에서 연을 나타내는 문자열을 확인한다.
     *
     * @param a_resource
     * @param a_zodiac 연도 연산을 위한 Zodiac 설정 값
     * @param a_year 음력 년
     * @return 간지를 나타내는 문자열
     */
    private fun getZodiacYear(a_resource: Resources, a_zodiac: Int, a_year: Int): String {

        val iStem = if (a_zodiac == 2) {
            a_resource.getStringArray(R.array.cheongan)
        } else {
            a_resource.getStringArray(R.array.cheongan_chinese)
        }

        val iBranch = if (a_zodiac == 2) {
            a_resource.getStringArray(R.array.jiji)
        } else {
            a_resource.getStringArray(R.array.jiji_chinese)
        }


        // Pairing i % 10 with i % 12 yields 60 distinct combinations, because 60 is the least
        // common multiple of 10 and 12. The table is rebuilt on every call.
        val iZodiacList = Array<String>(60) { "" }
        for (i in 0..59)
            iZodiacList[i] = iStem[i % 10] + iBranch[i % 12]

        // 1984 maps to index 0, e.g. 2024 gives 40 and 1923 gives 59; mod keeps earlier years
        // in range.
        return iZodiacList[(a_year - 1984).mod(60)]
    }

    /**
     * 간지에서 월을 나타내는 문자열을 확인한다.
     *
     * @param a_resource
     * @param a_zodiac 연도 연산을 위한 Zodiac 설정 값
     * @param a_year 음력 년
     * @param a_month 월
     * @return 간지를 나타내는 문자열
     */
    private fun getZodiacMonth(a_resource: Resources, a_zodiac: Int, a_year: Int, a_month: Int): String {

        val iStem = if (a_zodiac == 2) {
            a_resource.getStringArray(R.array.cheongan)
        } else {
            a_resource.getStringArray(R.array.cheongan_chinese)
        }

        val iBranch = if (a_zodiac == 2) {
            a_resource.getStringArray(R.array.jiji)
        } else {
            a_resource.getStringArray(R.array.jiji_chinese)
        }

        // With the -1 wrap this equals (2 * a_year + a_month + 2) % 10. For example, year 2024 and
        // month 2 give 4053 % 10 - 1 = 2.
        var iStemNum = (a_year * 2 + a_month + 3) % 10 - 1
        if (iStemNum < 0) iStemNum = 9

        // With the wrap this equals a_month % 12. Month 11 gives 0 - 1, which wraps to 11, and
        // month 12 gives 0.
        var iBranchNum = (a_month + 1) % 12 - 1
        if (iBranchNum < 0) iBranchNum = 11

        return iStem[iStemNum] + iBranch[iBranchNum]
    }

    /**
     * 윤달, 혼돈을 일으키는 연도의 날짜를 강제로 보정해준다.
     *
     * @param a_lunarYear
     * @param a_lunarMonth
     * @param a_lunarDay
     * @param a_leapMonth
     * @return 보정된 음력 Object
     */
    fun getReviseLunarDay(a_lunarYear: Int, a_lunarMonth: Int, a_lunarDay: Int, a_leapMonth: Boolean): LunarDate {

        var iYear = a_lunarYear
        var iMonth = a_lunarMonth
        var iDay = a_lunarDay
        when (a_lunarYear) {
            2012 -> {
                if (iMonth == 5) {
                    if (iDay == 1) {
                        iMonth--
                        iDay = 30
                    } else {
                        iDay--
                    }
                }
            }
            2013 -> {
                if (iMonth == 5) {
                    if (iDay == 1) {
                        iMonth--
                        iDay = 30
                    } else {
                        iDay--
                    }
                }
            }
            2017 -> {
                if (iMonth == 6 && !a_leapMonth) iMonth--
            }
            2018 -> {
                if (iMonth == 10) {
                    if (iDay == 1) {
                        iMonth--
                        iDay = 30
                    } else {
                        iDay--
                    }
                }
            }
            2019 -> {
                if (iMonth == 11) {
                    if (iDay == 1) {
                        iMonth--
                        iDay = 30
                    } else {
                        iDay--
                    }
                }
            }
            2020 -> {
                if (iMonth == 2) {
                    if (iDay == 1) {
                        iMonth--
                        iDay = 30
                    } else {
                        iDay--
                    }
                }
            }
            2023 -> {
                if (iMonth == 4) {
                    if (iDay == 1) {
                        iMonth--
                        iDay = 30
                    } else {
                        iDay--
                    }
                }
            }
            2026 -> {
                if (iMonth == 9) {
                    if (iDay == 1) {
                        iMonth--
                        iDay = 30
                    } else {
                        iDay--
                    }
                }
            }
            2028 -> {
                if (iMonth == 1) {
                    if (iDay == 1) {
                        // Month 1 wraps to month 12 of the year before; 2030 and 1958 do the same.
                        iYear--
                        iMonth = 12
                        iDay = 30
                    } else {
                        iDay--
                    }
                }
            }
            2030 -> {
                if (iMonth == 1) {
                    if (iDay == 1) {
                        iYear--
                        iMonth = 12
                        iDay = 30
                    } else {
                        iDay--
                    }
                }
            }
            1958 -> {
                if (iMonth == 1) {
                    if (iDay == 1) {
                        iYear--
                        iMonth = 12
                        iDay = 30
                    } else {
                        iDay--
                    }
                }
            }
        }
        return LunarDate(iYear, iMonth, iDay)
    }

    /**
     * Shifts days forward for lunar2Solar, undoing the shifts of the table above. The day may pass
     * the month's end, e.g. 2017 month 6 day 1 becomes 30. ICU calendars are lenient by default,
     * so the excess rolls into the next month, leap month included.
     */
    private fun getReviseLunarDay(a_lunarYear: Int, a_lunarMonth: Int, a_lunarDay: Int): LunarDate {

        var iMonth = a_lunarMonth
        var iDay = a_lunarDay
        when (a_lunarYear) {
            1958, 2028, 2030 -> {
                if (iMonth == 1) iDay++
            }
            2012, 2013 -> {
                if (iMonth == 5) iDay++
            }
            // Month 6 is ICU's leap month 6, after ICU's 29-day month 6 (shown as 윤5).
            2017 -> {
                if (iMonth == 6) iDay += 29
            }
            2018 -> {
                if (iMonth == 10) iDay++
            }
            2019 -> {
                if (iMonth == 11) iDay++
            }
            2020 -> {
                if (iMonth == 2) iDay++
            }
            2023 -> {
                if (iMonth == 4) iDay++
            }
            2026 -> {
                if (iMonth == 9) iDay++
            }
        }
        return LunarDate(a_lunarYear, iMonth, iDay)
    }

    /**
     * 음력 Class 전용 객체
     */
    class LunarDate(var year: Int, var month: Int, var day: Int){

        fun plusOneMonth() : LunarDate {

            var iYear = year
            var iMonth = month

            // Month 12 rolls to month 1 of the next year, and the day is copied unchanged.
            if (++iMonth == 13) {
                iYear++
                iMonth = 1
            }

            return LunarDate(iYear, iMonth, day)
        }

        /**
         * Unlike plusOneMonth and plusYears, this changes the object in place. a_months splits
         * into whole years and leftover months, e.g. 14 adds 1 year and 2 months.
         */
        fun plusMonth(a_months: Int) {

            year += (a_months / 12)
            month += (a_months % 12)
            if (month > 12) {
                year++
                month -= 12
            }
        }

        fun plusYears(a_years: Int) : LunarDate {
            return LunarDate(year + a_years, month, day)
        }

    }


}
