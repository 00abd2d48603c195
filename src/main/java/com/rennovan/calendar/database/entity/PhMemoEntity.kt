/*
 * Maps one row of the phcalendar table to a memo. Room reads and writes the constructor properties
 * as columns, and the @Ignore properties below are derived from them once, when the object is
 * built. equals and hashCode compare all seventeen stored columns and none of the derived values.
 * getMemoColor turns the stored color into a usable color int.
 */
package com.rennovan.calendar.database.entity

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.rennovan.calendar.main.memo.PhMemoRepeat
import com.rennovan.calendar.main.memo.datecount.PhMemoDateCount
import com.rennovan.calendar.utils.PhLegacyUtils

/**
 * The defaultValue entries match the DEFAULT 0 used by the ALTER TABLE migrations, so rows that
 * existed before a column was added read as 0.
 */
@Entity( tableName = "phcalendar" )
data class PhMemoEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int?,

    @ColumnInfo(name = "memo_title")
    val strTitle: String,

    @ColumnInfo(name = "start_time")
    var startTime: Long?,

    @ColumnInfo(name = "end_time")
    var endTime: Long?,

    var month: Int?,
    var day: Int?,
    var strMemo: String,

    @ColumnInfo(name = "memo_color")
    var memoColor: Int?,

    @ColumnInfo(name = "memo_repeat", defaultValue = "0")
    val memoRepeat: Int,

    @ColumnInfo(name = "alarm_1", defaultValue = "0")
    val memoAlarm1: Long,

    @ColumnInfo(name = "alarm_2", defaultValue = "0")
    val memoAlarm2: Long,

    @ColumnInfo(name = "alarm_3", defaultValue = "0")
    val memoAlarm3: Long,

    @ColumnInfo(name = "alarm_4", defaultValue = "0")
    val memoAlarm4: Long,

    @ColumnInfo(name = "alarm_5", defaultValue = "0")
    val memoAlarm5: Long,

    @ColumnInfo(name = "alarm_6", defaultValue = "0")
    val memoAlarm6: Long,

    @ColumnInfo(name = "memo_date_count_value", defaultValue = "0")
    val memoDateCountValue: Int,

    @ColumnInfo(name = "memo_custom_repeat_value", defaultValue = "0")
    val memoCustomRepeatValue: Int
) {
    /**
     * memoColor holds either a color value listed by PhLegacyUtils.getMemoColors(), which is
     * returned as is, or a color resource id, which is resolved through the context. A null
     * memoColor throws in either branch.
     */
    fun getMemoColor( a_context: Context ): Int {
        return if (PhLegacyUtils.getMemoColors().contains(this.memoColor) ) {
            this.memoColor!!
        } else {
            ContextCompat.getColor(a_context, this.memoColor!!)
        }
    }

    override fun toString(): String {
        return "[id:$id][title:${strTitle}][month:$month][day:$day][memo:$strMemo]"
    }

    override fun equals(a_other: Any?): Boolean {
        if (this === a_other) return true
        if (a_other !is PhMemoEntity) return false

        if (id != a_other.id) return false
        if (strTitle != a_other.strTitle) return false
        if (startTime != a_other.startTime) return false
        if (endTime != a_other.endTime) return false
        if (month != a_other.month) return false
        if (day != a_other.day) return false
        if (strMemo != a_other.strMemo) return false
        if (memoColor != a_other.memoColor) return false
        if (memoRepeat != a_other.memoRepeat) return false
        if (memoAlarm1 != a_other.memoAlarm1) return false
        if (memoAlarm2 != a_other.memoAlarm2) return false
        if (memoAlarm3 != a_other.memoAlarm3) return false
        if (memoAlarm4 != a_other.memoAlarm4) return false
        if (memoAlarm5 != a_other.memoAlarm5) return false
        if (memoAlarm6 != a_other.memoAlarm6) return false
        if (memoDateCountValue != a_other.memoDateCountValue) return false

        return memoCustomRepeatValue == a_other.memoCustomRepeatValue
    }

    /**
     * Mirrors equals field by field with the usual 31 multiplier. Nullable fields use Kotlin's
     * null-safe hashCode, which gives 0 for null, and Int fields are added directly since an Int
     * hashes to itself.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + strTitle.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + month.hashCode()
        result = 31 * result + day.hashCode()
        result = 31 * result + strMemo.hashCode()
        result = 31 * result + memoColor.hashCode()
        result = 31 * result + memoRepeat
        result = 31 * result + memoAlarm1.hashCode()
        result = 31 * result + memoAlarm2.hashCode()
        result = 31 * result + memoAlarm3.hashCode()
        result = 31 * result + memoAlarm4.hashCode()
        result = 31 * result + memoAlarm5.hashCode()
        result = 31 * result + memoAlarm6.hashCode()
        result = 31 * result + memoDateCountValue
        result = 31 * result + memoCustomRepeatValue
        return result
    }

    /**
     * Computed once at construction, so later assignments to endTime or startTime leave it stale.
     * A memo with no end time is treated as ending when it starts.
     */
    @Ignore
    val safeEndTime = if (endTime != null) endTime else startTime

    @Ignore
    val memoRepeatType = PhMemoRepeat.getTypeByValue(memoRepeat)

    /**
     * Index 0 holds alarm_1 and index 5 holds alarm_6.
     */
    @Ignore
    val memoAlarmArray = longArrayOf(
        memoAlarm1,
        memoAlarm2,
        memoAlarm3,
        memoAlarm4,
        memoAlarm5,
        memoAlarm6
    )

    @Ignore
    val memoDateCountType = PhMemoDateCount.getTypeByValue(memoDateCountValue)

    /**
     * Must stay below safeEndTime, since properties initialize in declaration order and an earlier
     * position would read it as null. Example: start 1000 with end null gives safeEndTime 1000, so
     * false; start 1000 with end 90000000 gives true.
     */
    @Ignore
    val isContinuousDay: Boolean = startTime != safeEndTime
} // end of data class PhMemoEntity( ... )
