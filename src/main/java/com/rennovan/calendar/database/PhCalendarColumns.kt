package com.rennovan.calendar.database

/**
 * 메모가 저장될 데이터베이스와 테이블의 이름, Column 이름을 정의하는 클래스이다.
 */
class PhCalendarColumns {

    /**
     * 메모 테이블의 Column 목록
     */
    companion object CalendarColumns {
        /**
         * Changing either name makes the app open a different database file or table, and memos
         * already saved under the old names are no longer read.
         */
        const val DATABASE_NAME = "phcalendar.db"
        const val TABLE_NAME = "phcalendar"       // 메모가 저장될 테이블 이름을 정한다.

        /**
         * These strings are the stored column names, so renaming one stops existing rows from
         * matching it.
         */
        const val ID = "_id"
        const val TITLE = "title"
        const val START_TIME = "start_time"
        const val END_TIME = "end_time"
        const val DAY = "day"                   // 일 단위 (01 ~ 31)
        const val MONTH = "month"               // 월 단위 (01 ~ 12)
        const val MEMO = "memo"
        const val MEMO_REPEAT = "memo_repeat"       // 메모 반복 설정
        const val MEMO_ALARM_1 = "alarm_1"          // 메모 알람 1
        const val MEMO_ALARM_2 = "alarm_2"          // 메모 알람 2
        const val MEMO_ALARM_3 = "alarm_3"          // 메모 알람 3
        const val MEMO_ALARM_4 = "alarm_4"          // 메모 알람 4
        const val MEMO_ALARM_5 = "alarm_5"          // 메모 알람 5
        const val MEMO_ALARM_6 = "alarm_6"          // 메모 알람 6
        const val MEMO_COLOR = "memo_color"
        const val MEMO_CUSTOM_REPEAT_VALUE = "memo_custom_repeat_value"
        const val MEMO_DATE_COUNT_VALUE = "memo_date_count_value"
    }
}
