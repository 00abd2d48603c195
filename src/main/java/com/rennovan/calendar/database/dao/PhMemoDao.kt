/*
 * Declares the Room queries on the phcalendar table that PhMemoRepository forwards to; Room
 * generates the implementation.
 */
package com.rennovan.calendar.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rennovan.calendar.database.entity.PhMemoEntity

/**
 * Set database access (SQL)
 */
@Dao
interface PhMemoDao {

    /**
     * Returns the rowid. A null id lets autoGenerate assign it; an existing id replaces that memo.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(a_memo: PhMemoEntity): Long

    @Query("DELETE FROM phcalendar WHERE id = :a_id")
    suspend fun deleteById( a_id: Int )

    /**
     * EXISTS yields 1 when some memo starts exactly at a_startTime and 0 otherwise, hence the Int
     * return.
     */
    @Query("SELECT EXISTS(SELECT * FROM phcalendar WHERE start_time = :a_startTime)")
    suspend fun isExist(a_startTime: Long): Int

    @Query("SELECT * FROM phcalendar WHERE id = :a_id")
    suspend fun getMemoById(a_id: Int): PhMemoEntity

    @Query("SELECT * FROM phcalendar")
    suspend fun getAllMemo(): List<PhMemoEntity>

    /**
     * Substring match on body or title. The text is wrapped in % on both sides, so an empty string
     * matches every row whose strMemo or memo_title is non-null, and any % or _ in the text act as
     * wildcards.
     */
    @Query("SELECT * FROM phcalendar WHERE strMemo LIKE '%' || :a_searchText || '%' OR memo_title LIKE '%' || :a_searchText || '%' ORDER BY start_time")
    suspend fun getMemoListByTextOrderByStartTime(a_searchText: String): List<PhMemoEntity>

    @Query("SELECT * FROM phcalendar ORDER BY start_time")
    suspend fun getAllMemoOrderByStartTime(): List<PhMemoEntity>

    /**
     * BETWEEN is inclusive at both ends, so a memo starting exactly at a_toTime is included.
     */
    @Query("SELECT * FROM phcalendar WHERE start_time BETWEEN :a_fromTime AND :a_toTime ORDER BY start_time")
    fun getMemo(a_fromTime: Long, a_toTime: Long): LiveData<List<PhMemoEntity>>

    @Query("SELECT * FROM phcalendar")
    fun getAllMemoLiveData(): LiveData<List<PhMemoEntity>>
} // end of interface PhMemoDao{...}
