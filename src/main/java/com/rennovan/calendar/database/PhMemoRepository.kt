/*
 * Implements MemoRepository by forwarding every call unchanged to the memo DAO of the shared
 * PhDatabase, so callers never touch Room directly. The suspend methods each run one query and
 * return its result. getMemo and getAllMemoLiveData return LiveData that Room refreshes when the
 * phcalendar table changes.
 */
package com.rennovan.calendar.database

import android.app.Application
import androidx.lifecycle.LiveData
import com.rennovan.calendar.database.entity.PhMemoEntity

class PhMemoRepository(application: Application) : MemoRepository {
    /**
     * Built on first use, so constructing the repository opens no database; getInstance keeps only
     * the applicationContext of the Application passed in.
     */
    private val memoDao by lazy {
        PhDatabase.getInstance(application)!!.memoDao()
    }

    override suspend fun insert(a_memo: PhMemoEntity): Long {
        return memoDao.insert(a_memo)
    }

    override suspend fun deleteById(a_id: Int) {
        memoDao.deleteById(a_id)
    }

    override suspend fun isExist(a_startTime: Long): Int {
        return memoDao.isExist(a_startTime)
    }

    override suspend fun getMemoById(a_id: Int): PhMemoEntity {
        return memoDao.getMemoById(a_id)
    }

    override suspend fun getAllMemo(): List<PhMemoEntity> {
        return memoDao.getAllMemo()
    }

    override suspend fun getMemoListByTextOrderByStartTime(a_searchText: String): List<PhMemoEntity> {
        return memoDao.getMemoListByTextOrderByStartTime(a_searchText)
    }

    override suspend fun getAllMemoOrderByStartTime(): List<PhMemoEntity> {
        return memoDao.getAllMemoOrderByStartTime()
    }

    override fun getMemo(a_fromMillis: Long, a_toMillis: Long): LiveData<List<PhMemoEntity>> {
        return memoDao.getMemo(a_fromMillis, a_toMillis)
    }

    override fun getAllMemoLiveData(): LiveData<List<PhMemoEntity>> {
        return memoDao.getAllMemoLiveData()
    }
}
