/*
 * Converts an epoch-millisecond start time into a whole-day count against today and formats it as
 * a label. The count compares local midnights, so the time of day is ignored.
 */
package com.rennovan.calendar.main.memo.datecount

import android.content.res.Resources
import com.rennovan.calendar.R
import org.joda.time.DateTime
import org.joda.time.Days

object PhDateCountUtil {
    /**
     * Positive once the start date has passed: yesterday gives 1 and tomorrow gives -1.
     */
    private val countDday: (Long) -> Int = { date ->
        val startDate = DateTime(date).withTimeAtStartOfDay()
        val endDate = DateTime.now().withTimeAtStartOfDay()

        Days.daysBetween(startDate, endDate).days
    }

    // The start day itself counts as day 1 once it has been reached
    private val countAnniversary: (Long) -> Int = { date ->
        val startDate = DateTime(date).withTimeAtStartOfDay()
        val endDate = DateTime.now().withTimeAtStartOfDay()

        val days = Days.daysBetween(startDate, endDate).days
        if (days >= 0) {
            days + 1
        } else {
            days
        }
    }

    fun getCountDday(a_millis: Long): String {
        val days = countDday(a_millis)
        // A negative count already carries its minus sign, so tomorrow renders as D-1.
        val format = when {
            days > 0 -> "D+%d"
            days == 0 -> "D-Day"
            else -> "D%d"
        }

        return String.format(format, days)
    }

    fun getCountAnniversary(a_millis: Long, a_resources: Resources): String {
        val days = countAnniversary(a_millis)

        // The anniversary count is never 0. A result of at least 1 means the start day has been
        // reached; otherwise the value is negated for display, so -3 shows as 3.
        return if (days > 0) {
            a_resources.getString(R.string.memo_date_count_type_anniversary_future).format(days)
        } else {
            a_resources.getString(R.string.memo_date_count_type_anniversary_past).format(days * -1)
        }
    }
}
