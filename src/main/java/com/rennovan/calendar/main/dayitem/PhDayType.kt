/*
 * Defines bit flags for a day's type; each constant is a distinct bit, so one Int can combine
 * several, such as SUN_DAY with REST_DAY.
 */
package com.rennovan.calendar.main.dayitem

interface PhDayType {
    companion object {
        const val WEEK_DAY         = 0x00000001
        const val REST_DAY         = 0x00000002
        const val SAT_DAY          = 0x00000004
        const val SUN_DAY          = 0x00000008
        const val SOLAR_HOLIDAY    = 0x00000010
        const val LUNAR_HOLIDAY    = 0x00000020
        const val LEGAL_ANNIVERSARY = 0x00000040
    }
}
