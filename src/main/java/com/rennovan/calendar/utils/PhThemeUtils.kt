/*
 * Turns a stored theme preference into an AppCompat night mode, either for the whole app or for
 * one activity, and resolves which theme value the app widget uses. LIGHT and DARK map straight to
 * NO and YES; any other value becomes FOLLOW_SYSTEM on Q and later and AUTO_BATTERY below. The
 * widget value falls back to the app theme preference when it reads -1.
 */
package com.rennovan.calendar.utils

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.setting.PhSettingActivity.PreferenceAppThemeMode
import com.rennovan.calendar.setting.PhSettingActivity.PreferenceDefaults

object PhThemeUtils {

    //
    // App Theme ( Day / Night / Sync System ( Q ) )
    //
    fun updateAppThemeMode(a_themeValue: Int) {

        // setDefaultNightMode applies to every AppCompat activity, so this changes the theme
        // app-wide.
        when (a_themeValue) {
            PreferenceAppThemeMode.LIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            PreferenceAppThemeMode.DARK -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
            }
        }
    }

    /**
     * A local night mode overrides the app-wide default for this activity only.
     */
    fun updateLocalActivityThemeMode(a_activity: AppCompatActivity, a_themeValue: Int) {

        when (a_themeValue) {
            PreferenceAppThemeMode.LIGHT -> a_activity.delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            PreferenceAppThemeMode.DARK -> a_activity.delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    a_activity.delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    a_activity.delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
            }
        }
    }

    fun getAppWidgetThemeValue(a_context: Context): Int {

        // App Widget Theme Value
        val iAppWidgetTheme = PhRuntimeConfig.getIntPreference(a_context, "calendar_app_widget_theme_mode", PreferenceDefaults.CALENDAR_APP_WIDGET_THEME_MODE)
        // -1 means the widget follows the app: a widget value of -1 with an app value of DARK
        // returns DARK.
        return if (iAppWidgetTheme == -1) {
            // App Theme Value
            PhRuntimeConfig.getIntPreference(a_context, "calendar_app_theme_mode", PreferenceDefaults.CALENDAR_APP_THEME_MODE)
        } else{
            iAppWidgetTheme
        }
    }

}
