package com.rennovan.calendar

import android.app.Application
import android.os.SystemClock
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.database.PhCalendarOptions
import com.rennovan.calendar.main.dayitem.holiday.HolidayRepositoryImpl
import com.rennovan.calendar.notification.PhNotificationManager
import com.rennovan.calendar.setting.PhSettingActivity.PreferenceDefaults
import com.rennovan.calendar.utils.PhLegacyUtils
import com.rennovan.calendar.utils.PhThemeUtils

class PhApplication : Application() {

    companion object {
        /**
         * SystemClock.elapsedRealtime() when onCreate began; the first render is measured from it.
         */
        var launchStartTime: Long = 0L
    }

    /**
     * One holiday repository for the whole process, so the holiday file is parsed only once.
     */
    val holidayRepository: HolidayRepositoryImpl by lazy { HolidayRepositoryImpl(this) }

    override fun onCreate() {
        launchStartTime = SystemClock.elapsedRealtime()
        super.onCreate()

        PhCalendarOptions.instance.init(this)
        PhLegacyUtils.initColorValue(this)
        PhNotificationManager.INSTANCE.init(this)

        // 앱 테마 (2: 라이트, 3: 다크, 그 외: 시스템 설정)
        PhThemeUtils.updateAppThemeMode(
            PhRuntimeConfig.getIntPreference(this, "calendar_app_theme_mode", PreferenceDefaults.CALENDAR_APP_THEME_MODE)
        )
    }
}
