/*
 * Keeps the calendar display settings in companion-object properties that other code reads
 * directly. init loads them from PhRuntimeConfig preferences. update and updateFontIndex write a
 * single preference and change the matching in-memory copy. Until init runs, every property holds
 * its hard-coded default. The methods live on the class while the values live on the companion, so
 * they are called through the shared instance.
 */
package com.rennovan.calendar.database

import android.content.Context
import com.rennovan.PhRuntimeConfig
import com.rennovan.calendar.setting.PhSettingActivity

/**
 * 유저가 환경설정에서 선택한 달력 설정값을 유지하고 있다.
 */
class PhCalendarOptions {

    companion object {
        /**
         * Shared object used to call init, update and updateFontIndex; the settings themselves are
         * read from the companion.
         */
        val instance = PhCalendarOptions()

        /**
         * With a private setter, only init and update in this class can change these values;
         * readers elsewhere see them as read-only.
         */
        var firstDayOfWeek: Int = PhSettingActivity.PreferenceDefaults.CALENDAR_FIRST_DAY_OF_WEEK
            private set
        var isShowingJeolgi = true
            private set
        var isShowingLegalAnni = true
            private set
        var isShowingHoliday = true
            private set
        var isShowingLunar = true
            private set
        var zodiac = 1                  // 환경설정에서 띠 표시 설정값 (1: 미표시, 2: 표시)
            private set
        var isShowingWithoutGhost = false
            private set
        var isShowingCustoms = true
            private set
        var isShowingMemoTitle = false
            private set

        /**
         * 1 means the Big style; any other value is treated as Small by isBigWidgetStyle.
         */
        var appWidgetStyle = 1
            private set
        /**
         * The font size indexes have public setters, so other code can change them in memory
         * without saving. The default of 5 matches the default used in init.
         */
        var smallStyleSolarFontSizeIndex = 5   // Small 달력 스타일일 경우 양력 항목 크기의 index
        var smallStyleLunarFontSizeIndex = 5   // Small 달력 스타일일 경우 음력 항목 크기의 index
        var bigStyleSolarFontSizeIndex = 5     // Big 달력 스타일일 경우 양력 항목 크기의 index
        var smallStyleDescFontSizeIndex = 5    // Small 달력 스타일일 경우 휴일, 절기 등 항목 크기의 index
        var bigStyleDesc1FontSizeIndex = 5     // Big 달력 스타일일 경우 음력(좌측) 항목 크기의 index
        var bigStyleDesc2FontSizeIndex = 5     // Big 달력 스타일일 경우 휴일, 절기 등(우측) 항목 크기의 index
        var smallStyleMemoFontSizeIndex = 5    // Small 달력 스타일일 경우 일자에 메모 항목을 노출하는 경우 메모 제목의 크기 index
        var bigStyleMemoFontSizeIndex = 5      // Big 달력 스타일일 경우 일자에 메모 항목을 노출하는 경우 메모 제목의 크기 index

        /**
         * Any value other than 1 counts as shown; for example, 2 gives true.
         */
        val isShowingZodiac get() = zodiac != 1
        val isBigWidgetStyle get() = appWidgetStyle == 1
    }

    /**
     * Reads every key and overwrites all companion values. Each preference falls back to the same
     * default that the property starts with.
     */
    fun init(a_context: Context) {
        isShowingLunar = PhRuntimeConfig.getBooleanPreference(a_context, "calendar_show_lunar", true)

        isShowingHoliday = PhRuntimeConfig.getBooleanPreference(a_context, "calendar_show_anniversary", true)
        isShowingLegalAnni = PhRuntimeConfig.getBooleanPreference(a_context, "calendar_show_legal_anniversary", true)
        isShowingJeolgi = PhRuntimeConfig.getBooleanPreference(a_context, "calendar_show_jeolgi", true)
        isShowingCustoms = PhRuntimeConfig.getBooleanPreference(a_context, "calendar_show_customs", true)

        isShowingMemoTitle = PhRuntimeConfig.getBooleanPreference(a_context, "calendar_show_memo_title", false)
        isShowingWithoutGhost = PhRuntimeConfig.getBooleanPreference(a_context, "calendar_show_without_ghost", false)

        firstDayOfWeek = PhRuntimeConfig.getIntPreference(a_context, "calendar_first_day_of_week", PhSettingActivity.PreferenceDefaults.CALENDAR_FIRST_DAY_OF_WEEK)
        // Resolved from two keys, not read directly; see getZodiacValue.
        zodiac = getZodiacValue(a_context)

        appWidgetStyle = PhRuntimeConfig.getIntPreference(a_context, "appwidget_style", 1)

        smallStyleSolarFontSizeIndex = PhRuntimeConfig.getIntPreference(a_context, "calendar_cell_small_theme_solar_font_size", 5)
        smallStyleLunarFontSizeIndex = PhRuntimeConfig.getIntPreference(a_context, "calendar_cell_small_theme_lunar_font_size", 5)
        smallStyleDescFontSizeIndex = PhRuntimeConfig.getIntPreference(a_context, "calendar_cell_small_theme_desc_font_size", 5)

        smallStyleMemoFontSizeIndex = PhRuntimeConfig.getIntPreference(a_context, "calendar_cell_small_theme_memo_title_font_size", 5)

        bigStyleSolarFontSizeIndex = PhRuntimeConfig.getIntPreference(a_context, "calendar_cell_solar_font_size", 5)
        bigStyleDesc1FontSizeIndex = PhRuntimeConfig.getIntPreference(a_context, "calendar_cell_desc1_font_size", 5)
        bigStyleDesc2FontSizeIndex = PhRuntimeConfig.getIntPreference(a_context, "calendar_cell_desc2_font_size", 5)
        bigStyleMemoFontSizeIndex = PhRuntimeConfig.getIntPreference(a_context, "calendar_cell_memo_title_font_size", 5)
    }

    /**
     * Casts the value to the type its key expects, so a value of the wrong type throws before
     * anything is saved. Keys not listed, including the font size keys, are neither saved nor
     * cached here.
     */
    fun update(a_context: Context, a_preferenceKey: String, a_preferenceValue: Any) {
        when (a_preferenceKey) {
            "calendar_first_day_of_week" -> {
                // Saves first, then assigns. The as-cast above smart-casts a_preferenceValue, so
                // no second cast is needed.
                PhRuntimeConfig.setIntPreference(a_context, a_preferenceKey, a_preferenceValue as Int)
                firstDayOfWeek = a_preferenceValue
            }
            "calendar_show_lunar" -> {
                PhRuntimeConfig.setBooleanPreference(a_context, a_preferenceKey, a_preferenceValue as Boolean)
                isShowingLunar = a_preferenceValue
            }
            "calendar_show_anniversary" -> {
                PhRuntimeConfig.setBooleanPreference(a_context, a_preferenceKey, a_preferenceValue as Boolean)
                isShowingHoliday = a_preferenceValue
            }
            "calendar_show_legal_anniversary" -> {
                PhRuntimeConfig.setBooleanPreference(a_context, a_preferenceKey, a_preferenceValue as Boolean)
                isShowingLegalAnni = a_preferenceValue
            }
            "calendar_show_jeolgi" -> {
                PhRuntimeConfig.setBooleanPreference(a_context, a_preferenceKey, a_preferenceValue as Boolean)
                isShowingJeolgi = a_preferenceValue
            }
            "calendar_show_customs" -> {
                PhRuntimeConfig.setBooleanPreference(a_context, a_preferenceKey, a_preferenceValue as Boolean)
                isShowingCustoms = a_preferenceValue
            }
            "calendar_show_memo_title" -> {
                PhRuntimeConfig.setBooleanPreference(a_context, a_preferenceKey, a_preferenceValue as Boolean)
                isShowingMemoTitle = a_preferenceValue
            }
            "calendar_show_without_ghost" -> {
                PhRuntimeConfig.setBooleanPreference(a_context, a_preferenceKey, a_preferenceValue as Boolean)
                isShowingWithoutGhost = a_preferenceValue
            }
            "calendar_show_zodiac_detail" -> {
                PhRuntimeConfig.setIntPreference(a_context, a_preferenceKey, a_preferenceValue as Int)
                // Re-resolves instead of assigning directly. Because the key has just been saved,
                // getZodiacValue returns it unless it is -1, which falls back to the boolean key.
                // For example, saving 2 gives zodiac 2 and isShowingZodiac true.
                zodiac = getZodiacValue(a_context)
            }
            "appwidget_style" -> {
                PhRuntimeConfig.setIntPreference(a_context, a_preferenceKey, a_preferenceValue as Int)
                appWidgetStyle = a_preferenceValue
            }
            else -> {

            }
        }
    }

    /**
     * 주어진 키에 해당하는 글씨 크기의 인덱스를 저장하고 메모리에서 변수를 변경한다.
     */
    fun updateFontIndex(a_context: Context, a_preferenceKey: String, a_preferenceValue: Int) {
        // Unlike update, this changes memory first and then saves. It saves under any key, so an
        // unmatched key is persisted while no property changes.
        when (a_preferenceKey) {
            "calendar_cell_small_theme_solar_font_size" -> smallStyleSolarFontSizeIndex = a_preferenceValue
            "calendar_cell_small_theme_lunar_font_size" -> smallStyleLunarFontSizeIndex = a_preferenceValue
            "calendar_cell_small_theme_desc_font_size" -> smallStyleDescFontSizeIndex = a_preferenceValue
            "calendar_cell_small_theme_memo_title_font_size" -> smallStyleMemoFontSizeIndex = a_preferenceValue

            "calendar_cell_solar_font_size" -> bigStyleSolarFontSizeIndex = a_preferenceValue
            "calendar_cell_desc1_font_size" -> bigStyleDesc1FontSizeIndex = a_preferenceValue
            "calendar_cell_desc2_font_size" -> bigStyleDesc2FontSizeIndex = a_preferenceValue
            "calendar_cell_memo_title_font_size" -> bigStyleMemoFontSizeIndex = a_preferenceValue
        }
        PhRuntimeConfig.setIntPreference(a_context, a_preferenceKey, a_preferenceValue)
    }

    private fun getZodiacValue(a_context: Context): Int {
        // A default of -1 marks that the detail setting has never been saved.
        var zodiacValue =  PhRuntimeConfig.getIntPreference(a_context, "calendar_show_zodiac_detail", -1)

        // 띠 상세 설정값이 저장되어 있지 않으면(-1) 띠 표시 여부 설정값으로 결정한다.
        if(zodiacValue == -1) {
            // Fallback mapping: true gives 2 (shown); false or an unset key gives 1 (hidden).
            zodiacValue = if( PhRuntimeConfig.getBooleanPreference(a_context, "calendar_show_zodiac", false)) {
                // 띠 표시: 표시 함
                2
            }
            else {
                // 띠 표시: 표시 하지 않음
                1
            }
        }
        // Returns the stored detail value as is whenever it is not -1, without checking that it is
        // 1 or 2.
        return zodiacValue
    }
}
