package com.rennovan.calendar.appwidget.settings

import android.content.Context
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.setting.PhSettingActivity.PreferenceAppThemeMode

/**
 * Keeps each widget's background opacity in one string preference and maps an opacity value to a
 * cell background drawable.
 */
object PhWidgetOpacity {

    const val DEFAULT_OPACITY = 255
    const val CALENDAR_WIDGET_BORDER_OPACITY = ""

    // 위젯의 배경 투명도 설정값을 가져오는 함수
    // 위젯 배경 투명도값은 다음의(a_widgetId, widgetOpacity)값 쌍을 가지고 있으며
    // 위젯id와 위젯 배경 투명도값을 각각 Int로 가지고 있다.
    // 그리고 각각의 쌍은 ':'으로 연결된 하나의 String으로 구성된다.
    // 따라서 해당 String으로 부터 원하는 위젯 id(widgetId)에 해당하는 위젯 배경 투명도값(widgetOpacity)을 빼내야한다.
    // 해당 위젯 id가 없으면 0을 반환한다.
    fun getWidgetBgOpacity(a_context: Context, a_widgetId: Int): Int {
        // The stored string is "id,opacity" pairs joined by ':', for example "12,200:15,128".
        // Asking for widget 15 returns 128.
        val widgetOpacityPreference =
            PhRuntimeConfig.getStringPreference(a_context, "appwidget_border_opacity", "")!!
        var widgetOpacity = 0
        widgetOpacityPreference.split(":").forEach {
            val widgetId = it.split(",")[0]
            // The first pair whose id matches wins. If no pair matches, or nothing is stored yet
            // (one empty entry), the result stays 0.
            if (widgetId.toIntOrNull() == a_widgetId) {
                widgetOpacity = it.split(",")[1].toInt()
                return widgetOpacity
            }
        }

        return widgetOpacity
    }

    // 위젯의 배경 투명도를 설정하는 함수
    // 위젯 배경 투명도값은 다음의(a_widgetId, widgetOpacity)값 쌍을 가지고 있으며
    // 위젯id와 위젯 배경 투명도값을 각각 Int로 가지고 있다.
    // 그리고 각각의 쌍은 ':'으로 연결된 하나의 String으로 구성된다.
    // 따라서 해당 String으로 부터 원하는 위젯 id(widgetId)에 해당하는 위젯 배경 투명도값(widgetOpacity)을 빼내야한다.
    // 구성된 위젯 배경 투명도 String을 Preference에 저장한다.
    fun setWidgetBgOpacity(a_context: Context, a_widgetId: Int, a_newValue: Int) {
        val sb = StringBuilder()
        val widgetOpacityPreference =
            PhRuntimeConfig.getStringPreference(a_context, "appwidget_border_opacity", "")!!
        // The whole string is rebuilt. Existing pairs keep their stored order, and an id not yet
        // stored goes at the end.
        if (widgetOpacityPreference.isEmpty()) {
            sb.append(a_widgetId).append(",").append(a_newValue).append(":")
        } else {
            var isFound = false
            widgetOpacityPreference.split(":").forEach {
                val widgetId = it.split(",")[0].toInt()
                // Every pair with a matching id gets the new value, so duplicate ids stay in step.
                if (widgetId == a_widgetId) isFound = true
                val widgetOpacity =
                    if (widgetId == a_widgetId) a_newValue else it.split(",")[1].toInt()
                sb.append(widgetId).append(",").append(widgetOpacity).append(":")
            }
            // 저장된 값이 없는 위젯 id는 새로 추가한다.
            if (!isFound) {
                sb.append(a_widgetId).append(",").append(a_newValue).append(":")
            }
        }
        // Every pair was written with a trailing ':', and at least one pair is always written.
        // Dropping the last character turns "12,200:15,128:" into "12,200:15,128".
        sb.deleteCharAt(sb.length - 1)
        PhRuntimeConfig.setStringPreference(a_context, "appwidget_border_opacity", sb.toString())
    }

    // 위젯 배경 투명도값에 따라 위젯 셀의 배경 shape 리소스를 설정
    // 오늘 날짜는 별도의 shape으로 표시한다.
    fun getWidgetCellBackgroundResourceId(
        a_widgetOpacity: Int,
        a_isToday: Boolean
    ): Int {
        // Today's cell always uses the today shape, whatever the opacity.
        val cellBorderResId =
            if (a_isToday) R.drawable.shape_calendar_today
            else if (a_widgetOpacity == 255) {
                R.drawable.shape_calendar_day
            } else {
                // The steps are 25 wide from 225 down. For example, 230 maps to 90 and 130 maps to
                // 50. Anything under 25, including negatives, maps to 0, and values over 255 take
                // the 90 shape.
                if (a_widgetOpacity >= 225)
                    R.drawable.shape_calendar_day_opacity_90
                else if (a_widgetOpacity >= 200)
                    R.drawable.shape_calendar_day_opacity_80
                else if (a_widgetOpacity >= 175)
                    R.drawable.shape_calendar_day_opacity_70
                else if (a_widgetOpacity >= 150)
                    R.drawable.shape_calendar_day_opacity_60
                else if (a_widgetOpacity >= 125)
                    R.drawable.shape_calendar_day_opacity_50
                else if (a_widgetOpacity >= 100)
                    R.drawable.shape_calendar_day_opacity_40
                else if (a_widgetOpacity >= 75)
                    R.drawable.shape_calendar_day_opacity_30
                else if (a_widgetOpacity >= 50)
                    R.drawable.shape_calendar_day_opacity_20
                else if (a_widgetOpacity >= 25)
                    R.drawable.shape_calendar_day_opacity_10
                else
                    R.drawable.shape_calendar_day_opacity_0
            }

        return cellBorderResId
    }

    // 위젯 배경 투명도값과 테마 정보에 따라 위젯 셀의 배경 shape 리소스를 설정
    // 테마 값 2는 light, 3은 dark shape을 사용한다.
    // 오늘 날짜는 별도의 shape으로 표시한다.
    fun getWidgetCellBackgroundResourceId(
        a_widgetOpacity: Int,
        a_isToday: Boolean,
        a_appWidgetTheme: Int
    ): Int {
        val cellBorderResId =
            if (a_isToday) R.drawable.shape_calendar_today
            else if (a_widgetOpacity == 255) {
                // Themes other than light and dark use the default shape.
                when (a_appWidgetTheme) {
                    PreferenceAppThemeMode.LIGHT -> R.drawable.shape_calendar_day_light
                    PreferenceAppThemeMode.DARK -> R.drawable.shape_calendar_day_dark
                    else -> R.drawable.shape_calendar_day
                }
            } else {
                // These are the same 25-wide steps as the two-argument version. Below 25 there is
                // no theme variant, so every theme shares the 0 shape.
                if (a_widgetOpacity >= 225)
                    when (a_appWidgetTheme) {
                        PreferenceAppThemeMode.LIGHT -> R.drawable.shape_calendar_day_opacity_90_light
                        PreferenceAppThemeMode.DARK -> R.drawable.shape_calendar_day_opacity_90_dark
                        else -> R.drawable.shape_calendar_day_opacity_90
                    }
                else if (a_widgetOpacity >= 200)
                    when (a_appWidgetTheme) {
                        PreferenceAppThemeMode.LIGHT -> R.drawable.shape_calendar_day_opacity_80_light
                        PreferenceAppThemeMode.DARK -> R.drawable.shape_calendar_day_opacity_80_dark
                        else -> R.drawable.shape_calendar_day_opacity_80
                    }
                else if (a_widgetOpacity >= 175)
                    when (a_appWidgetTheme) {
                        PreferenceAppThemeMode.LIGHT -> R.drawable.shape_calendar_day_opacity_70_light
                        PreferenceAppThemeMode.DARK -> R.drawable.shape_calendar_day_opacity_70_dark
                        else -> R.drawable.shape_calendar_day_opacity_70
                    }
                else if (a_widgetOpacity >= 150)
                    when (a_appWidgetTheme) {
                        PreferenceAppThemeMode.LIGHT -> R.drawable.shape_calendar_day_opacity_60_light
                        PreferenceAppThemeMode.DARK -> R.drawable.shape_calendar_day_opacity_60_dark
                        else -> R.drawable.shape_calendar_day_opacity_60
                    }
                else if (a_widgetOpacity >= 125)
                    when (a_appWidgetTheme) {
                        PreferenceAppThemeMode.LIGHT -> R.drawable.shape_calendar_day_opacity_50_light
                        PreferenceAppThemeMode.DARK -> R.drawable.shape_calendar_day_opacity_50_dark
                        else -> R.drawable.shape_calendar_day_opacity_50
                    }
                else if (a_widgetOpacity >= 100)
                    when (a_appWidgetTheme) {
                        PreferenceAppThemeMode.LIGHT -> R.drawable.shape_calendar_day_opacity_40_light
                        PreferenceAppThemeMode.DARK -> R.drawable.shape_calendar_day_opacity_40_dark
                        else -> R.drawable.shape_calendar_day_opacity_40
                    }
                else if (a_widgetOpacity >= 75)
                    when (a_appWidgetTheme) {
                        PreferenceAppThemeMode.LIGHT -> R.drawable.shape_calendar_day_opacity_30_light
                        PreferenceAppThemeMode.DARK -> R.drawable.shape_calendar_day_opacity_30_dark
                        else -> R.drawable.shape_calendar_day_opacity_30
                    }
                else if (a_widgetOpacity >= 50)
                    when (a_appWidgetTheme) {
                        PreferenceAppThemeMode.LIGHT -> R.drawable.shape_calendar_day_opacity_20_light
                        PreferenceAppThemeMode.DARK -> R.drawable.shape_calendar_day_opacity_20_dark
                        else -> R.drawable.shape_calendar_day_opacity_20
                    }
                else if (a_widgetOpacity >= 25)
                    when (a_appWidgetTheme) {
                        PreferenceAppThemeMode.LIGHT -> R.drawable.shape_calendar_day_opacity_10_light
                        PreferenceAppThemeMode.DARK -> R.drawable.shape_calendar_day_opacity_10_dark
                        else -> R.drawable.shape_calendar_day_opacity_10
                    }
                else
                    R.drawable.shape_calendar_day_opacity_0
            }

        return cellBorderResId
    }
}
