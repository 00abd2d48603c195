/*
 * Holds one calendar day's holiday or legal-anniversary entry and prints it as a readable tag
 * string. Cloneable is implemented so that the inherited clone() copies all the fields instead of
 * throwing.
 */
package com.rennovan.calendar.main.dayitem

class PhHolidayItem : Cloneable {
  var day: Int = 0
  var month: Int = 0
  var year: Int = 0
  var isLegalAnniversary: Boolean = false
  var altHoliday: Int = 0
  var holidayDesc: String? = null
  var legalAnniDesc: String? = null
  var isLunar: Boolean = false
  var isSeries: Boolean = false
  var nThWeekdayInMonth: Int = 0
  var dayOfWeek: Int = 0

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): PhHolidayItem {
    return super.clone() as PhHolidayItem
  }

  override fun toString() : String {
    // If both descriptions are set, only the holiday description is printed.
    if (!holidayDesc.isNullOrEmpty()) {
      // A year of 0 omits the year, so month=5, day=5 gives "[5월][5일]…".
      return if (year > 0)
        "[" + year + "년][" + month + "월][" + day + "일][음력:" + isLunar + "][공휴일:" + holidayDesc + "]"
      else
        "[" + month + "월][" + day + "일][음력:" + isLunar + "][공휴일:" + holidayDesc + "]"
    } else if (!legalAnniDesc.isNullOrEmpty()) {
      return if (year > 0)
        "[" + year + "년][" + month + "월][" + day + "일][음력:" + isLunar + "][법정기념일:" + legalAnniDesc + "]"
      else
        "[" + month + "월][" + day + "일][음력:" + isLunar + "][법정기념일:" + legalAnniDesc + "]"
    } else {
      // This branch prints the year even when it is 0.
      return "[" + year + "년][" + month + "월][" + day + "일][음력:" + isLunar + "]"
    }

  }

}
