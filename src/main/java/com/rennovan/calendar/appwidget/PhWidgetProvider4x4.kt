/*
 * Provides the 4x4 widget's preference keys, click action and class object to the base
 * PhWidgetProvider. Each font key getter picks the big or small style key every time it is read.
 * It also redraws the widget whenever its options change, for example after a resize.
 */
package com.rennovan.calendar.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle

import com.rennovan.calendar.PhPreference
import com.rennovan.calendar.database.PhCalendarOptions

class PhWidgetProvider4x4:PhWidgetProvider() {

    override val preferenceSolarText get() = if(PhCalendarOptions.isBigWidgetStyle) PhPreference.APP_WIDGET_BIG_CELL_SOLAR_FONT_SIZE_4x4 else PhPreference.APP_WIDGET_SMALL_CELL_SOLAR_FONT_SIZE_4x4

    override val preferenceLunarText get() = if(PhCalendarOptions.isBigWidgetStyle) PhPreference.APP_WIDGET_BIG_CELL_LUNAR_FONT_SIZE_4x4 else PhPreference.APP_WIDGET_SMALL_CELL_LUNAR_FONT_SIZE_4x4

    override val preferenceZodiacText get() = if(PhCalendarOptions.isBigWidgetStyle) PhPreference.APP_WIDGET_BIG_CELL_ZODIAC_FONT_SIZE_4x4 else PhPreference.APP_WIDGET_SMALL_CELL_ZODIAC_FONT_SIZE_4x4

    override val preferenceMemoTitleText get() = if(PhCalendarOptions.isBigWidgetStyle) PhPreference.APP_WIDGET_BIG_CELL_MEMO_TITLE_FONT_SIZE_4x4 else PhPreference.APP_WIDGET_SMALL_CELL_MEMO_TITLE_FONT_SIZE_4x4

    override val providerClassName: Class<*> get() {
        return PhWidgetProvider4x4::class.java
    }
    /**
     * The super call runs first, so the base handling finishes before the redraw. updateWidget is
     * then called for this widget id only.
     */
    override fun onAppWidgetOptionsChanged(a_context: Context, a_appWidgetManager: AppWidgetManager, a_appWidgetId: Int, a_newOptions: Bundle) {
        super.onAppWidgetOptionsChanged(a_context, a_appWidgetManager, a_appWidgetId, a_newOptions)
        updateWidget(a_context, a_appWidgetId) //옵션 변경 시 위젯 갱신
    }

    /**
     * Each size has a distinct action, so the base class can tell 4x4 clicks apart from other
     * sizes.
     */
    override val pendingAction get() = "phaction.PENDING_CLICK_4x4"

    override val preferenceOpacity: String get() = PhPreference.APP_WIDGET_OPACITY_4x4

    /**
     * The displayed month is saved separately for 4x4 widgets.
     */
    override val preferenceWidgetTime: String get() = PhPreference.CALENDAR_WIDGET_TIMEINMILLIS_4x4

}
