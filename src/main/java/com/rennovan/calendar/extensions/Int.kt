/*
 * Adds two helpers for Int values: a bit-flag test and a choice of readable text colour over an
 * ARGB colour.
 */
package com.rennovan.calendar.extensions

import android.graphics.Color

fun Int.hasFlag(a_flag: Int) = (this and a_flag) == a_flag

fun Int.getContrastColor(): Int {
    // perceived brightness (luma)
    val y = (299 * Color.red(this) + 587 * Color.green(this) + 114 * Color.blue(this)) / 1000
    // A luma of 149 or more gets dark grey text, and a lower luma gets white text.
    return if (y >= 149 && this != Color.BLACK) -0xcccccd else Color.WHITE
}
