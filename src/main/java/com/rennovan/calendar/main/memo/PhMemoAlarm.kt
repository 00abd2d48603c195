/*
 * Lists the memo alarm choices, each with a bit value and a string resource, and turns an array of
 * alarm times into readable text. getAlarmDescription reads the first six slots of the array. In
 * order, they stand for the day itself and one, two, five, seven and ten days before. A nonzero
 * slot counts as set. The labels of the set slots are joined with commas, and the OFF label is
 * returned when all six slots are zero.
 */
package com.rennovan.calendar.main.memo

import android.content.res.Resources
import androidx.annotation.StringRes
import com.rennovan.calendar.R

/**
 * Every entry except OFF has its own single bit, so ORing two loses neither: ONE_DAY_LEFT with
 * FIVE_DAYS_LEFT gives 0b1010.
 */
enum class PhMemoAlarm(val value: Int, @StringRes val resId: Int) {

    OFF(0b0, R.string.memo_alarm_off),
    THE_VERY_DAY(0b1, R.string.memo_alarm_the_very_day),
    ONE_DAY_LEFT(0b10, R.string.memo_alarm_1day_left),
    TWO_DAYS_LEFT(0b100, R.string.memo_alarm_2days_left),
    FIVE_DAYS_LEFT(0b1000, R.string.memo_alarm_5days_left),
    SEVEN_DAYS_LEFT(0b10000, R.string.memo_alarm_7days_left),
    TEN_DAYS_LEFT(0b100000, R.string.memo_alarm_10days_left);

    companion object {
        /**
         * The array must hold at least six entries, or indexing throws
         * ArrayIndexOutOfBoundsException. Entries past index 5 are ignored.
         */
        fun getAlarmDescription(a_resource: Resources, a_alarmMillArray: LongArray): String {

            if (a_alarmMillArray[0] == 0L &&
                a_alarmMillArray[1] == 0L &&
                a_alarmMillArray[2] == 0L &&
                a_alarmMillArray[3] == 0L &&
                a_alarmMillArray[4] == 0L &&
                a_alarmMillArray[5] == 0L) {
                return a_resource.getString(OFF.resId)
            }

            // For example, slots [0, t, 0, t, 0, 0] yield the one-day label, a comma, then the
            // five-day label.
            var alarmDescription = ""

            if (a_alarmMillArray[0] != 0L) {
                alarmDescription = a_resource.getString(THE_VERY_DAY.resId)
            }

            if (a_alarmMillArray[1] != 0L) {
                // A comma goes in only when a label already precedes this one, so the text never
                // starts with a separator.
                if (alarmDescription.isNotEmpty()) {
                    alarmDescription += ", "
                }

                alarmDescription += a_resource.getString(ONE_DAY_LEFT.resId)
            }

            if (a_alarmMillArray[2] != 0L) {
                if (alarmDescription.isNotEmpty()) {
                    alarmDescription += ", "
                }

                alarmDescription += a_resource.getString(TWO_DAYS_LEFT.resId)
            }

            if (a_alarmMillArray[3] != 0L) {
                if (alarmDescription.isNotEmpty()) {
                    alarmDescription += ", "
                }

                alarmDescription += a_resource.getString(FIVE_DAYS_LEFT.resId)
            }

            if (a_alarmMillArray[4] != 0L) {
                if (alarmDescription.isNotEmpty()) {
                    alarmDescription += ", "
                }

                alarmDescription += a_resource.getString(SEVEN_DAYS_LEFT.resId)
            }

            if (a_alarmMillArray[5] != 0L) {
                if (alarmDescription.isNotEmpty()) {
                    alarmDescription += ", "
                }

                alarmDescription += a_resource.getString(TEN_DAYS_LEFT.resId)
            }

            return alarmDescription
        }
    }

}
