/*
 * Resolves six memo colors from resources into a shared list and picks a continuous-memo text
 * color resource from a memo's color. initColorValue must run first: until then the fields stay 0
 * and the list is empty, so getContinuousMemoTextColor always takes its fallback branch.
 */
package com.rennovan.calendar.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.rennovan.calendar.R

object PhLegacyUtils {

    /** 메모 Index ( Legacy Support Version )*/

    private var memoColors = ArrayList<Int>()
    private var memoColorDefault = 0
    private var memoColorRed = 0
    private var memoColorGreen = 0
    private var memoColorBlue = 0
    private var memoColorPurple = 0
    private var memoColorBlack = 0

    /**
     * Hands out the same list that initColorValue appends to, so later additions show through it
     * and callers can change it.
     */
    fun getMemoColors(): ArrayList<Int> {
        return memoColors
    }

    /**
     * Each call appends six more entries in a fixed order, so index 0 is the default color and a
     * second call leaves duplicates.
     */
    fun initColorValue(a_context: Context) {
        memoColorDefault = ContextCompat.getColor(a_context, R.color.memo_default)
        memoColors.add(memoColorDefault)
        memoColorRed = ContextCompat.getColor(a_context, R.color.memo_red)
        memoColors.add(memoColorRed)
        memoColorGreen = ContextCompat.getColor(a_context, R.color.memo_green)
        memoColors.add(memoColorGreen)
        memoColorBlue = ContextCompat.getColor(a_context, R.color.memo_blue)
        memoColors.add(memoColorBlue)
        memoColorPurple = ContextCompat.getColor(a_context, R.color.memo_purple)
        memoColors.add(memoColorPurple)
        memoColorBlack = ContextCompat.getColor(a_context, R.color.memo_black)
        memoColors.add(memoColorBlack)
    }

    /**
     * Returns a color resource ID, not a color value: the yellow-memo text color for the default
     * memo color, otherwise the common one.
     */
    fun getContinuousMemoTextColor(a_color: Int) : Int {

        return if (memoColors.contains(a_color)) {
            if (a_color == memoColorDefault) {
                R.color.calendar_yellow_continuous_memo_text
            } else {
                R.color.calendar_continuous_memo_text
            }
        } else {
            if (a_color == com.rennovan.adbaseframe.R.color.md_yellow_A400) {
                R.color.calendar_yellow_continuous_memo_text
            } else {
                R.color.calendar_continuous_memo_text
            }
        }
    }

}
