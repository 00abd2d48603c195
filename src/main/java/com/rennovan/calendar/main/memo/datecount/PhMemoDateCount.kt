/*
 * Lists the date-count modes a memo can use, each with a stored integer, a label string and a
 * description string.
 */
package com.rennovan.calendar.main.memo.datecount

import androidx.annotation.StringRes
import com.rennovan.calendar.R

enum class PhMemoDateCount(val value: Int, @StringRes val resId: Int, @StringRes val desResId: Int) {
    NONE(0, R.string.memo_date_count_type_none, 0),
    DDAY(1, R.string.memo_date_count_type_dday, R.string.memo_date_count_type_dday_description),
    ANNIVERSARY(2, R.string.memo_date_count_type_anniversary, R.string.memo_date_count_type_anniversary_description);

    companion object {
        /**
         * Throws NoSuchElementException when no entry has the given value.
         */
        fun getTypeByValue(a_value: Int) = PhMemoDateCount.values().first{ it.value == a_value }
    }
}
