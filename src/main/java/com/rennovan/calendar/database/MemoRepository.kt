package com.rennovan.calendar.database

import androidx.lifecycle.LiveData
import com.rennovan.calendar.database.entity.PhMemoEntity

/**
 * Memo storage contract. Suspend functions must be called from a coroutine. The LiveData variants
 * deliver a new list to observers whenever memos are inserted, updated or deleted.
 */
interface MemoRepository {

    /**
     * 저장된 모든 메모 리스트를 검색하여 반환한다.
     * 이 함수는 LiveData 형태로 값을 리턴하며, 데이터베이스에 값의 변동이 생기면 observer를 통해
     * 전달 받아야 한다. (생성, 수정, 삭제 할 경우)
     */
    fun getAllMemoLiveData(): LiveData<List<PhMemoEntity>>

    @Suppress("unused")
    suspend fun getAllMemo(): List<PhMemoEntity>

    /**
     * 저장된 모든 메모 리스트를 시간 순으로 검색해 반환한다.
     */
    @Suppress("unused")
    suspend fun getAllMemoOrderByStartTime() : List<PhMemoEntity>

    /**
     * 파라미터로 날짜의 시작시간과 끝시간을 계산하여 두 날짜 사이에 포함된 모든 메모를 검색하여 시간 순으로 반환한다.
     * 이 함수는 LiveData 형태로 값을 리턴하며, 데이터베이스에 값의 변동이 생기면 observer를 통해
     * 전달 받아야 한다. (생성, 수정, 삭제 할 경우)
     */
    fun getMemo(a_fromMillis: Long, a_toMillis: Long): LiveData<List<PhMemoEntity>>

    /**
     * 지정된 아이디의 메모를 검색하여 반환한다. 검색 결과는 코루틴으로 데이터를 반환한다.
     */
    suspend fun getMemoById(a_id: Int): PhMemoEntity


    /**
     * 제목에 지정된 검색어를 포함하는 메모를 검색해서 메모 리스트를 시간 순으로 반환한다.
     */
    suspend fun getMemoListByTextOrderByStartTime(a_searchText: String): List<PhMemoEntity>

    /**
     * 새로운 메모를 메모 테이블에 저장한다.
     */
    suspend fun insert(a_memo: PhMemoEntity): Long


    /**
     * 저장된 메모 중 동일한 시작시간을 가진 메모가 존재하는지 확인한다.
     * @return 동일한 시작 시간을 가진 메모의 개수를 반환한다.
     */
    suspend fun isExist(a_startTime: Long): Int

    suspend fun deleteById(a_id: Int)
}
