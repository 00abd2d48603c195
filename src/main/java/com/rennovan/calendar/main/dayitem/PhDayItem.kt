/*
 * A Parcelable model of one calendar day that holds its date, a bitmask of day-type flags, several
 * text fields and the memos that apply to it. The date is set through setDate or the parcel
 * constructor, and both rebuild dayLocalDate from year, month and day. setMemoList filters and
 * orders memos for this day. For memos that span days it also assigns a display row, reading rows
 * already stored on other items of the same week list, so the week's days must be filled in order
 * from its first day. writeToParcel does not write memoList or memoLayoutList.
 */
package com.rennovan.calendar.main.dayitem

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable

import com.rennovan.calendar.R
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.extensions.hasFlag
import com.rennovan.calendar.extensions.isFirstDayOfWeek

import org.joda.time.LocalDate

class PhDayItem() : Parcelable {
    /**
     * Bitmask of PhDayType flags, changed only by addType or the parcel constructor.
     */
    var type: Int = 0
        private set

    var year: Int = 0
        private set
    var month: Int = 0
        private set
    var day: Int = 0
        private set

    var solarDay: String? = null

    var lunarDay: String? = null
    var holidayDesc: String? = null
    var legalAnniDesc: String? = null

    var zodiac: String? = null
    var jeolgi: String? = null
    var customs: String? = null

    var isToday: Boolean = false
    var isWithoutGhost: Boolean = false

    /**
     * Reading this before setDate or the parcel constructor has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dayLocalDate: LocalDate
        private set

    val memoList = ArrayList<PhMemoEntity>()
    /**
     * Each pair holds a continuous memo's id and the row index it is drawn in on this day.
     */
    val memoLayoutList = ArrayList<Pair<Int, Int>>()

    val bgResourceId: Int
        get() = if (isToday) R.drawable.shape_calendar_today
        else R.drawable.shape_calendar_day

    // Type flags SOLAR_HOLIDAY and LUNAR_HOLIDAY both mark a holiday
    val isHoliday: Boolean
        get() = type.hasFlag(PhDayType.SOLAR_HOLIDAY) || type.hasFlag(PhDayType.LUNAR_HOLIDAY)

    val isLegalAnni: Boolean
        get() = type.hasFlag(PhDayType.LEGAL_ANNIVERSARY)

    constructor(a_parcel: Parcel) : this() {
        // Fields are read in exactly the order writeToParcel writes them, so both methods must
        // change together.
        type = a_parcel.readInt()
        year = a_parcel.readInt()
        month = a_parcel.readInt()
        day = a_parcel.readInt()
        solarDay = a_parcel.readString()
        lunarDay = a_parcel.readString()
        holidayDesc = a_parcel.readString()
        legalAnniDesc = a_parcel.readString()
        zodiac = a_parcel.readString()
        jeolgi = a_parcel.readString()
        customs = a_parcel.readString()
        // Booleans travel as a byte, 1 for true and 0 for false.
        isToday = a_parcel.readByte() != 0.toByte()
        isWithoutGhost = a_parcel.readByte() != 0.toByte()
        // Joda throws if year, month and day do not form a valid date.
        dayLocalDate = LocalDate(year, month, day)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(a_parcel: Parcel, a_flags: Int) {
        with(a_parcel) {
            writeInt(type)
            writeInt(year)
            writeInt(month)
            writeInt(day)
            writeString(solarDay)
            writeString(lunarDay)
            writeString(holidayDesc)
            writeString(legalAnniDesc)
            writeString(zodiac)
            writeString(jeolgi)
            writeString(customs)
            writeByte(if (isToday) 1 else 0)
            writeByte(if (isWithoutGhost) 1 else 0)
        }
    }

    fun setDate(a_year: Int, a_month: Int, a_day: Int) {
        this.year = a_year
        this.month = a_month
        this.day = a_day
        dayLocalDate = LocalDate(year, month, day)
    }

    fun addType(a_type: Int) {
        // Flags only accumulate: adding LEGAL_ANNIVERSARY to a SOLAR_HOLIDAY day keeps both, and
        // nothing here clears a flag.
        this.type = this.type or a_type
    }

    fun setMemoList(a_resources: Resources, a_memoList: List<PhMemoEntity>, a_weekDayItemList: List<PhDayItem>) {
        // Clearing first makes a repeated call replace the earlier result instead of appending to
        // it.
        memoList.clear()
        memoLayoutList.clear()
        a_memoList.filter {
            it.memoRepeatType.isValidForDate(a_resources, it, this)
        }.sortedBy {
            it.startTime
        }.forEach {
            memoList.add(it)
            // Only memos spanning days get a row entry.
            if (it.isContinuousDay) {
                calculateMemoLayoutPosition(it, a_weekDayItemList)
            }
        }
    }

    // A continuous memo gets a new row on its start day or at the start of a week;
    // on other days it reuses the row assigned on the memo's start day in this week.
    private fun calculateMemoLayoutPosition(a_memo: PhMemoEntity, a_weekDayItemList: List<PhDayItem>) {
        val memoLocalDate = LocalDate(a_memo.startTime)
        // Only month and day are compared, not the year. Because && binds tighter than ||, either
        // a start-day match or a week-start day leads to the first branch.
        if (memoLocalDate.monthOfYear == month && memoLocalDate.dayOfMonth == day ||
            dayLocalDate.isFirstDayOfWeek
        ) {
            // The row is the current list size, so the first continuous memo gets row 0 and the
            // second gets row 1. A null id throws here.
            memoLayoutList.add(Pair(a_memo.id!!, memoLayoutList.size))
        } else {
            // Matches the start date. If no item in the week matches, the week's first day is
            // used, which assigned the row itself.
            val dayItem = a_weekDayItemList.firstOrNull {
                memoLocalDate == it.dayLocalDate
            } ?: a_weekDayItemList.first()
            val memoLayout = dayItem.memoLayoutList.firstOrNull {
                a_memo.id == it.first
            }
            // If the referenced day holds no entry for this memo, the memo gets no row on this
            // day.
            if (memoLayout != null) {
                memoLayoutList.add(memoLayout)
            }
        }
    }

    override fun toString(): String {
        // A holiday description takes priority over a legal anniversary one. The year is shown
        // only when it is above 0.
        return when {
            (!holidayDesc.isNullOrEmpty()) -> {
                if (year > 0) {
                    "[" + year + "년]" + "[" + month + "월]" + "[" + day + "일]" + "[음력:" + lunarDay + "]" +
                            "[공휴일:" + holidayDesc + "]"
                } else {
                    "[" + month + "월]" + "[" + day + "일]" + "[음력:" + lunarDay + "]" +
                            "[공휴일:" + holidayDesc + "]"
                }
            }
            (!legalAnniDesc.isNullOrEmpty()) -> {
                if (year > 0) {
                    "[" + year + "년]" + "[" + month + "월]" + "[" + day + "일]" + "[음력:" + lunarDay + "]" +
                            "[법정기념일:" + legalAnniDesc + "]"
                } else {
                    "[" + month + "월]" + "[" + day + "일]" + "[음력:" + lunarDay + "]" +
                            "[법정기념일:" + legalAnniDesc + "]"
                }
            }
            else -> {
                "[" + year + "년]" + "[" + month + "월]" + "[" + day + "일]" + "[음력:" + lunarDay + "]"
            }
        }
    }

    /**
     * The Parcelable framework finds this object through the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<PhDayItem> {
        override fun createFromParcel(parcel: Parcel): PhDayItem {
            return PhDayItem(parcel)
        }

        override fun newArray(size: Int): Array<PhDayItem?> {
            return arrayOfNulls(size)
        }
    }
}
