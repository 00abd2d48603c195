/*
 * Decides whether a memo appears on a given calendar day under its repeat rule, and builds the
 * text label for a rule. Each constant pairs a stored integer with a string resource, and
 * getTypeByValue turns a stored integer back into a constant. isValidForDate compares the memo's
 * start with the day item's solar date. For the two lunar rules it instead compares the day item's
 * lunar month and day text with the start date converted by PhLunarUtils.
 */
package com.rennovan.calendar.main.memo

import android.content.res.Resources
import com.rennovan.calendar.R
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.extensions.millis
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.utils.PhLunarUtils
import java.util.Locale
import org.apache.commons.lang3.StringUtils
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Interval
import org.joda.time.LocalDate
import org.joda.time.Months
import org.joda.time.Weeks
import org.joda.time.Years

/**
 * getTypeByValue and isLunar match on these numbers, so each one must stay unique; the four custom
 * constants share one label.
 */
enum class PhMemoRepeat(val value: Int, val resId: Int) {
    NO(0, R.string.memo_repeat_no),
    WEEKLY(1, R.string.memo_repeat_weekly),
    MONTHLY(2, R.string.memo_repeat_monthly),
    YEARLY(3, R.string.memo_repeat_yearly),
    YEARLY_LUNAR(4, R.string.memo_repeat_yearly_lunar),
    CUSTOM_DAY(5, R.string.memo_repeat_custom),
    CUSTOM_WEEK(6, R.string.memo_repeat_custom),
    CUSTOM_MONTH(7, R.string.memo_repeat_custom),
    CUSTOM_YEAR(8, R.string.memo_repeat_custom),
    MONTHLY_LUNAR(9, R.string.memo_repeat_monthly_lunar)
    ;

    companion object {
        fun isLunar(a_value: Int): Boolean {
            return a_value == MONTHLY_LUNAR.value || a_value == YEARLY_LUNAR.value
        }

        fun getTypeByValue(a_value: Int): PhMemoRepeat {
            // first throws NoSuchElementException when no constant carries the number.
            return PhMemoRepeat.values().first { it.value == a_value }
        }

        fun getRepeatText(a_resource: Resources, a_memoRepeat: Int, a_customRepeatValue: Int): String {
            // A positive custom count takes priority over the rule: a count of 3 gives the number,
            // a space and the day label, whatever a_memoRepeat holds.
            var repeatStr = if (a_customRepeatValue > 0) {
                "${a_customRepeatValue} ${a_resource.getString(R.string.memo_repeat_custom_day)}"
            } else {
                a_resource.getString(PhMemoRepeat.getTypeByValue(a_memoRepeat).resId)
            }
            // Only in English, a count above one gets a trailing s; a count of 0 leaves the rule
            // label unchanged.
            if (Locale.getDefault().language.equals("en", ignoreCase = true)) {
                if (a_customRepeatValue > 1) repeatStr += "s"
            }
            return repeatStr
        }
    }

    /**
     * The memo's start date anchors every repeat; of all the cases, only NO reads the end time.
     */
    fun isValidForDate(a_resources: Resources, a_memo: PhMemoEntity, a_dayItem: PhDayItem): Boolean {
        val memoStartLd = LocalDate(a_memo.startTime)
        val memoEndLd = LocalDate(a_memo.safeEndTime)
        val itemDateLd = a_dayItem.dayLocalDate
        val itemLunar = isLunar(value)

        // 음력 반복이 아니고 해당날짜가 시작날짜보다 앞선 경우는 리턴
        if (itemLunar.not() && itemDateLd.isBefore(memoStartLd)) return false

        // After the early return above, solar cases only see dates on or after the start, so
        // YEARLY needs no year check.
        return when (this@PhMemoRepeat) {
            // The interval is half-open, so one day is added to include the whole last day; the
            // item is tested at its start of day in milliseconds.
            NO -> Interval(
                DateTime(a_memo.startTime),
                DateTime(a_memo.safeEndTime).plusDays(1),
            ).contains(itemDateLd.millis())

            WEEKLY -> {
                memoStartLd.dayOfWeek == itemDateLd.dayOfWeek &&
                    Weeks.weeksBetween(memoStartLd, itemDateLd).weeks >= 0
            }

            MONTHLY -> {
                // Both dates are moved to the 1st so whole calendar months are counted; a start on
                // the 31st never matches a 30-day month.
                memoStartLd.dayOfMonth == itemDateLd.dayOfMonth &&
                    Months.monthsBetween(
                        memoStartLd.withDayOfMonth(1),
                        itemDateLd.withDayOfMonth(1),
                    ).months >= 0
            }

            YEARLY -> {
                memoStartLd.monthOfYear == itemDateLd.monthOfYear &&
                    memoStartLd.dayOfMonth == itemDateLd.dayOfMonth
            }

            MONTHLY_LUNAR -> {
                val prefix = a_resources.getString(R.string.prefix_leap_month)
                // Removing the leap-month prefix lets a leap month match its regular month number;
                // the text "3.15" splits into month 3 and day 15.
                val lunarDay = a_dayItem.lunarDay?.replace(prefix, "")
                val (lm, ld) = StringUtils.split(lunarDay, ".")
                    .map { it.toInt() }
                val lunarStartDate = PhLunarUtils.solar2Lunar(memoStartLd.millis())

                val itemYear = a_dayItem.year
                // The item must fall in a later year, or in the start's lunar year with a lunar
                // month not before the start month; this replaces the solar start check that lunar
                // rules skip.
                if ((itemYear > lunarStartDate.year || itemYear == lunarStartDate.year && lm >= lunarStartDate.month).not())
                    return false

                (ld == lunarStartDate.day)
            }

            YEARLY_LUNAR -> {
                val prefix = a_resources.getString(R.string.prefix_leap_month)
                val lunarDay = a_dayItem.lunarDay?.replace(prefix, "")
                val (lm, ld) = StringUtils.split(lunarDay, ".")
                    .map { it.toInt() }
                val lunarStartDate = PhLunarUtils.solar2Lunar(memoStartLd.millis())

                // The lunar month and day must both match, in any year from the start's lunar year
                // on.
                val itemYear = a_dayItem.year
                (itemYear >= lunarStartDate.year && lm == lunarStartDate.month && ld == lunarStartDate.day)
            }

            CUSTOM_DAY -> {
                // With a count of 3 and a start on the 1st, spans of 0, 3 and 6 days match, so the
                // 1st, 4th and 7th show.
                val daysBetween = Days.daysBetween(memoStartLd, itemDateLd).days
                daysBetween % a_memo.memoCustomRepeatValue == 0
            }

            CUSTOM_WEEK -> {
                val weeksBetween = Weeks.weeksBetween(memoStartLd, itemDateLd).weeks
                memoStartLd.dayOfWeek == itemDateLd.dayOfWeek &&
                    weeksBetween % a_memo.memoCustomRepeatValue == 0
            }

            CUSTOM_MONTH -> {
                // With a count of 2 from the 15th of one month, the 15th matches every second
                // month.
                val monthsBetween = Months.monthsBetween(memoStartLd.withDayOfMonth(1), itemDateLd.withDayOfMonth(1)).months
                memoStartLd.dayOfMonth == itemDateLd.dayOfMonth &&
                    monthsBetween % a_memo.memoCustomRepeatValue == 0
            }

            CUSTOM_YEAR -> {
                val yearsBetween = Years.yearsBetween(memoStartLd, itemDateLd).years
                memoStartLd.monthOfYear == itemDateLd.monthOfYear && memoStartLd.dayOfMonth == itemDateLd.dayOfMonth &&
                    yearsBetween % a_memo.memoCustomRepeatValue == 0
            }

            else -> false
        }
    }

    /**
     * Treats weekday numbers as an inclusive range from the start's weekday to the end's; if the
     * start's number is larger, the range is empty.
     */
    private fun isWeekdayInRange(targetDate: LocalDate, memoStartDate: LocalDate, memoEndDate: LocalDate): Boolean {
        return IntRange(memoStartDate.dayOfWeek, memoEndDate.dayOfWeek).contains(targetDate.dayOfWeek)
    }
}
