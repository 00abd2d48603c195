package com.rennovan.calendar

/**
 * Keys under which settings are stored. Stored values are found by the string, not the constant
 * name, so a constant can be renamed freely but changing a string leaves previously saved values
 * unreachable. Several strings differ from their names: CALENDAR_STYLE is "calendar_theme",
 * CALENDAR_SHOW_HOLIDAY is "calendar_show_anniversary", and each BIG_CELL_LUNAR key ends in
 * "desc1".
 */
object PhPreference {
    //배터리 최적화 예외
    const val CHECK_BATTERY_OPTIMIZATION = "check_battery_optimization"

    //테마 세팅
    const val CALENDAR_STYLE = "calendar_theme"

    //음력
    const val CALENDAR_SHOW_LUNAR = "calendar_show_lunar"

    //절기
    const val CALENDAR_SHOW_JEOLGI = "calendar_show_jeolgi"

    //음력/양력 기념일
    const val CALENDAR_SHOW_HOLIDAY = "calendar_show_anniversary"

    //풍습
    const val CALENDAR_SHOW_CUSTOMS = "calendar_show_customs"

    //띠
    const val CALENDAR_SHOW_ZODIAC = "calendar_show_zodiac"

    /**
     * Companion key to CALENDAR_SHOW_ZODIAC, stored separately from it.
     */
    const val CALENDAR_SHOW_ZODIAC_DETAIL = "calendar_show_zodiac_detail"

    //법정공휴일
    const val CALENDAR_SHOW_LEGAL_ANNIVERSARY = "calendar_show_legal_anniversary"

    //메모 타이틀
    const val CALENDAR_SHOW_MEMO_TITLE = "calendar_show_memo_title"

    //주간 시작일
    const val CALENDAR_FIRST_DAY_OF_WEEK = "calendar_first_day_of_week"

    //유령효과 삭제
    const val CALENDAR_SHOW_WITHOUT_GHOST = "calendar_show_without_ghost"

    //크게 보기 글자 메인(양력)
    const val CALENDAR_BIG_CELL_SOLAR_FONT_SIZE = "calendar_cell_solar_font_size"

    //크게 보기 글자 서브1(음력/기념일)
    const val CALENDAR_BIG_CELL_DESC1_FONT_SIZE = "calendar_cell_desc1_font_size"

    //크게 보기 글자 서브2(절기)
    const val CALENDAR_BIG_CELL_DESC2_FONT_SIZE = "calendar_cell_desc2_font_size"

    //크게 보기 글자 메모 타이틀
    const val CALENDAR_BIG_CELL_MEMO_TITLE_FONT_SIZE = "calendar_cell_memo_title_font_size"

    //작게 보기 글자 메인
    const val CALENDAR_SMALL_CELL_SOLAR_FONT_SIZE = "calendar_cell_small_theme_solar_font_size"

    //작게 보기 글자 서브(음력/절기/기념일)
    const val CALENDAR_SMALL_CELL_DESC_FONT_SIZE = "calendar_cell_small_theme_desc_font_size"

    //작게 보기 글자 서브(음력)
    const val CALENDAR_SMALL_CELL_LUNAR_FONT_SIZE = "calendar_cell_small_theme_lunar_font_size"

    //작게 보기 글자 메모 타이틀
    const val CALENDAR_SMALL_CELL_MEMO_TITLE_FONT_SIZE = "calendar_cell_small_theme_memo_title_font_size"

    //앱 위젯 테마모드
    const val APP_WIDGET_THEME_MODE = "calendar_app_widget_theme_mode"

    //앱 위젯 클릭 동작
    const val APP_WIDGET_CLICK_ACTION = "calendar_widget_click_action"

    //앱 테마모드
    const val CALENDAR_APP_THEME_MODE = "calendar_app_theme_mode"

    //4x2
    const val CALENDAR_WIDGET_TIMEINMILLIS_4x2 = "calendar_widget_timeinmillis_4x2"
    /**
     * Each widget size has its own opacity, time and font-size keys, chosen by that size's
     * provider. The strings must stay distinct per size, or two sizes would read and overwrite
     * each other's settings.
     */
    const val APP_WIDGET_OPACITY_4x2 = "appwidget_opacity_4x2"
    /**
     * No size suffix, unlike the opacity and time keys beside it, so one stored value applies to
     * every widget size.
     */
    const val APP_WIDGET_STYLE = "appwidget_style"
    //4x2 큰 위젯
    //4x2 큰 양력
    const val APP_WIDGET_BIG_CELL_SOLAR_FONT_SIZE_4x2 = "appwidget_cell_solar_font_size_4x2"
    //4x2 큰 음력
    const val APP_WIDGET_BIG_CELL_LUNAR_FONT_SIZE_4x2 = "appwidget_cell_desc1_font_size_4x2"
    //4x2 큰 띠
    const val APP_WIDGET_BIG_CELL_ZODIAC_FONT_SIZE_4x2 = "appwidget_cell_zodiac_font_size_4x2"
    //4x2 큰 메모
    const val APP_WIDGET_BIG_CELL_MEMO_TITLE_FONT_SIZE_4x2 = "appwidget_cell_memo_title_font_size_4x2"
    //4x2 작은 위젯
    //4x2 작은 양력
    const val APP_WIDGET_SMALL_CELL_SOLAR_FONT_SIZE_4x2 = "appwidget_small_cell_solar_font_size_4x2"
    //4x2 작은 음력
    const val APP_WIDGET_SMALL_CELL_LUNAR_FONT_SIZE_4x2 = "appwidget_small_cell_lunar_font_size_4x2"
    //4x2 작은 띠
    const val APP_WIDGET_SMALL_CELL_ZODIAC_FONT_SIZE_4x2 = "appwidget_small_cell_zodiac_font_size_4x2"
    //4x2 작은 메모
    const val APP_WIDGET_SMALL_CELL_MEMO_TITLE_FONT_SIZE_4x2 = "appwidget_small_cell_memo_title_font_size_4x2"

    //4x3
    const val CALENDAR_WIDGET_TIMEINMILLIS_4x3 = "calendar_widget_timeinmillis_4x3"
    /**
     * Same layout of keys as 4x2 with the 4x3 suffix; the big lunar key again uses "desc1".
     */
    const val APP_WIDGET_OPACITY_4x3 = "appwidget_opacity_4x3"
    //4x3 큰 위젯
    //4x3 큰 양력
    const val APP_WIDGET_BIG_CELL_SOLAR_FONT_SIZE_4x3 = "appwidget_cell_solar_font_size_4x3"
    //4x3 큰 음력
    const val APP_WIDGET_BIG_CELL_LUNAR_FONT_SIZE_4x3 = "appwidget_cell_desc1_font_size_4x3"
    //4x3 큰 띠
    const val APP_WIDGET_BIG_CELL_ZODIAC_FONT_SIZE_4x3 = "appwidget_cell_zodiac_font_size_4x3"
    //4x3 큰 메모
    const val APP_WIDGET_BIG_CELL_MEMO_TITLE_FONT_SIZE_4x3 = "appwidget_cell_memo_title_font_size_4x3"
    //4x3 작은 위젯
    //4x3 작은 양력
    const val APP_WIDGET_SMALL_CELL_SOLAR_FONT_SIZE_4x3 = "appwidget_small_cell_solar_font_size_4x3"
    //4x3 작은 음력
    const val APP_WIDGET_SMALL_CELL_LUNAR_FONT_SIZE_4x3 = "appwidget_small_cell_lunar_font_size_4x3"
    //4x3 작은 띠
    const val APP_WIDGET_SMALL_CELL_ZODIAC_FONT_SIZE_4x3 = "appwidget_small_cell_zodiac_font_size_4x3"
    //4x3 작은 메모
    const val APP_WIDGET_SMALL_CELL_MEMO_TITLE_FONT_SIZE_4x3 = "appwidget_small_cell_memo_title_font_size_4x3"

    //4x4
    const val CALENDAR_WIDGET_TIMEINMILLIS_4x4 = "calendar_widget_timeinmillis_4x4"
    /**
     * Same layout of keys as 4x2 with the 4x4 suffix.
     */
    const val APP_WIDGET_OPACITY_4x4 = "appwidget_opacity_4x4"
    //4x4 큰 위젯
    //4x4 양력
    const val APP_WIDGET_BIG_CELL_SOLAR_FONT_SIZE_4x4 = "appwidget_cell_solar_font_size_4x4"
    //4x4 큰 음력
    const val APP_WIDGET_BIG_CELL_LUNAR_FONT_SIZE_4x4 = "appwidget_cell_desc1_font_size_4x4"
    //4x4 큰 띠
    const val APP_WIDGET_BIG_CELL_ZODIAC_FONT_SIZE_4x4 = "appwidget_cell_zodiac_font_size_4x4"
    //4x4 큰 메모
    const val APP_WIDGET_BIG_CELL_MEMO_TITLE_FONT_SIZE_4x4 = "appwidget_cell_memo_title_font_size_4x4"
    //4x4 작은 위젯
    //4x4 작은 양력
    const val APP_WIDGET_SMALL_CELL_SOLAR_FONT_SIZE_4x4 = "appwidget_small_cell_solar_font_size_4x4"
    //4x4 작은 음력
    const val APP_WIDGET_SMALL_CELL_LUNAR_FONT_SIZE_4x4 = "appwidget_small_cell_lunar_font_size_4x4"
    //4x4 작은 띠
    const val APP_WIDGET_SMALL_CELL_ZODIAC_FONT_SIZE_4x4 = "appwidget_small_cell_zodiac_font_size_4x4"
    //4x4 작은 메모
    const val APP_WIDGET_SMALL_CELL_MEMO_TITLE_FONT_SIZE_4x4 = "appwidget_small_cell_memo_title_font_size_4x4"

    //5x5
    const val CALENDAR_WIDGET_TIMEINMILLIS_5x5 = "calendar_widget_timeinmillis_5x5"
    /**
     * Same layout of keys as 4x2 with the 5x5 suffix.
     */
    const val APP_WIDGET_OPACITY_5x5 = "appwidget_opacity_5x5"
    //5x5 큰 위젯
    //5x5 양력
    const val APP_WIDGET_BIG_CELL_SOLAR_FONT_SIZE_5x5 = "appwidget_cell_solar_font_size_5x5"
    //5x5 큰 음력
    const val APP_WIDGET_BIG_CELL_LUNAR_FONT_SIZE_5x5 = "appwidget_cell_desc1_font_size_5x5"
    //5x5 큰 띠
    const val APP_WIDGET_BIG_CELL_ZODIAC_FONT_SIZE_5x5 = "appwidget_cell_zodiac_font_size_5x5"
    //5x5 큰 메모
    const val APP_WIDGET_BIG_CELL_MEMO_TITLE_FONT_SIZE_5x5 = "appwidget_cell_memo_title_font_size_5x5"
    //5x5 작은 위젯
    //5x5 작은 양력
    const val APP_WIDGET_SMALL_CELL_SOLAR_FONT_SIZE_5x5 = "appwidget_small_cell_solar_font_size_5x5"
    //5x5 작은 음력
    const val APP_WIDGET_SMALL_CELL_LUNAR_FONT_SIZE_5x5 = "appwidget_small_cell_lunar_font_size_5x5"
    //5x5 작은 띠
    const val APP_WIDGET_SMALL_CELL_ZODIAC_FONT_SIZE_5x5 = "appwidget_small_cell_zodiac_font_size_5x5"
    //5x5 작은 메모
    const val APP_WIDGET_SMALL_CELL_MEMO_TITLE_FONT_SIZE_5x5 = "appwidget_small_cell_memo_title_font_size_5x5"

    //테두리 투명도
    const val APP_WIDGET_BORDER_OPACITY = "appwidget_border_opacity"

}
