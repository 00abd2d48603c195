package com.rennovan.calendar.main.dayitem.holiday

/**
 * 공휴일 정보 아이템(PhDayItem 구성요소)
 */
class PhHolidayItem : Cloneable {
    /**
     * 공휴일로 정해진 년, 0이면 매년 반복
     */
    var year: Int = 0
    /**
     * 공휴일로 정해진 월
     */
    var month: Int = 0
    /**
     * 공휴일로 정해진 일
     */
    var day: Int = 0
    /**
     * 음력 여부
     */
    var isLunar: Boolean = false
    /**
     * 연휴 여부
     */
    var isSeries: Boolean = false
    /**
     * 공휴일 설명
     */
    var holidayDesc: String? = null
    /**
     * 대체 공휴일 적용 시작 년
     */
    var altHoliday: Int = 0
    /**
     * 적용 마지막 년
     */
    var endYear: Int = 0
    /**
     * 공휴일이 시작된 년
     */
    var startYear: Int = 0
    /**
     * 해당 월 안에서 몇째 주 해당 요일인지
     */
    var nThWeekdayInMonth: Int = 0
    /**
     * 요일, nThWeekdayInMonth와 같이 쓰임
     */
    var dayOfWeek: Int = 0

    // /////////////////////// Ph extension for holiday

    /**
     * 법정기념일 여부
     */
    var isLegalAnniversary: Boolean = false
    /**
     * 법정기념일 설명
     */
    var legalAnniDesc: String? = null

    // /////////////////////// Ph extension end

    /**
     * 깊은 복사 하지 않고 얕은 복사만 함
     * @return 얕은 복사본 객체
     */
    public override fun clone(): PhHolidayItem {
        // Every field is a primitive or an immutable String, so this shallow copy shares nothing
        // that either copy can change.
        return super.clone() as PhHolidayItem
    }

    /**
     * @return 공휴일 정보 문자열
     */
    override fun toString(): String {
        // A holiday description wins over a legal anniversary description when both are set; with
        // neither, only the date and lunar flag are printed.
        return if (!holidayDesc.isNullOrEmpty()) {
            // Year 0 marks a date repeated every year, so the year is left out, e.g.
            // [5월][5일][음력:false][공휴일:...].
            if (year > 0) {
                "[" + year + "년][" + month + "월][" +
                day + "일][음력:" + isLunar + "][공휴일:" + holidayDesc + "]"
            } else {
                "[" + month + "월][" + day + "일][음력:" + isLunar + "][공휴일:" + holidayDesc + "]"
            }
        } else if (!legalAnniDesc.isNullOrEmpty()) {
            if (year > 0) {
                "[" + year + "년][" + month + "월][" +
                day + "일][음력:" + isLunar + "][법정기념일:" + legalAnniDesc + "]"
            } else {
                "[" + month + "월][" + day +
                "일][음력:" + isLunar + "][법정기념일:" + legalAnniDesc + "]"
            }
        } else {
            "[" + year + "년][" + month + "월][" + day +
            "일][음력:" + isLunar + "]"
        }
    }
}
