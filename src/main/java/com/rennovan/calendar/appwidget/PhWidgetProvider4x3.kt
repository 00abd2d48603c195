/*
 * Provides the 4x3 widget's preference keys, click action and class object to the base
 * PhWidgetProvider, and inherits all of its drawing from that class. The font key getters switch
 * between big and small style keys on every read of PhCalendarOptions.isBigWidgetStyle.
 */
package com.rennovan.calendar.appwidget

import com.rennovan.calendar.PhPreference
import com.rennovan.calendar.database.PhCalendarOptions

class PhWidgetProvider4x3 : PhWidgetProvider() {
    override val preferenceSolarText get() = if (PhCalendarOptions.isBigWidgetStyle) PhPreference.APP_WIDGET_BIG_CELL_SOLAR_FONT_SIZE_4x3 else PhPreference.APP_WIDGET_SMALL_CELL_SOLAR_FONT_SIZE_4x3

    override val preferenceLunarText get() = if (PhCalendarOptions.isBigWidgetStyle) PhPreference.APP_WIDGET_BIG_CELL_LUNAR_FONT_SIZE_4x3 else PhPreference.APP_WIDGET_SMALL_CELL_LUNAR_FONT_SIZE_4x3

    override val preferenceZodiacText get() = if(PhCalendarOptions.isBigWidgetStyle) PhPreference.APP_WIDGET_BIG_CELL_ZODIAC_FONT_SIZE_4x3 else PhPreference.APP_WIDGET_SMALL_CELL_ZODIAC_FONT_SIZE_4x3

    override val preferenceMemoTitleText get() = if(PhCalendarOptions.isBigWidgetStyle) PhPreference.APP_WIDGET_BIG_CELL_MEMO_TITLE_FONT_SIZE_4x3 else PhPreference.APP_WIDGET_SMALL_CELL_MEMO_TITLE_FONT_SIZE_4x3

    override val providerClassName: Class<*> get() {
        return PhWidgetProvider4x3::class.java
    }
    /**
     * This string is unique to 4x3, so clicks on this size are not handled by the other providers.
     */
    override val pendingAction get() = "phaction.PENDING_CLICK_4x3"

    override val preferenceOpacity: String get() = PhPreference.APP_WIDGET_OPACITY_4x3

    /**
     * The shown month is stored under a 4x3-only key, so paging here does not move the other
     * sizes.
     */
    override val preferenceWidgetTime: String get() = PhPreference.CALENDAR_WIDGET_TIMEINMILLIS_4x3

}
