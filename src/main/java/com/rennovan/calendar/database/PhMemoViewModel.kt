package com.rennovan.calendar.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.rennovan.calendar.database.entity.PhMemoEntity
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 메모 ViewModel 클래스.
 * DB 작업은 Dispatchers.IO 에서 수행하고, 결과 콜백은 Main 스레드에서 호출한다.
 */
class PhMemoViewModel @JvmOverloads constructor(application: Application, repository: MemoRepository? = null) :
    AndroidViewModel(application) {
    private val disposable = CompositeDisposable()


    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }

    val memoDeletedEvent = MutableLiveData<Int?>()

    /** 등록된 전체 메모 캐시 (getAllMemo 결과 저장, 추가/삭제 시 무효화) */
    @Volatile
    internal var cachedAllMemoList: List<PhMemoEntity>? = null

    /** Raised by each invalidateMemoCache, so a load started before it leaves the cache empty. */
    @Volatile
    private var memoCacheVersion = 0

    /**
     * A repository passed to the constructor takes precedence, and the default is created only on
     * first use.
     */
    private val repo: MemoRepository by lazy { repository ?: PhMemoRepository(application) }


    fun insert(a_memo: PhMemoEntity, a_callback: (id: Long) -> Unit) : Job {
        // If viewModelScope is cancelled when the ViewModel is cleared, the callback is never
        // called.
        return viewModelScope.launch(Dispatchers.IO) {
            val id = repo.insert(a_memo)
            withContext(Dispatchers.Main) {
                // Clear the cache before the callback, so a reload started from the callback reads
                // the database instead of the stale list.
                invalidateMemoCache()
                a_callback(id)
            }
        }
    }

    fun deleteById(a_id: Int) : Job {
        return viewModelScope.launch(Dispatchers.IO) {
            repo.deleteById(a_id)
            withContext(Dispatchers.Main) {
                invalidateMemoCache()
                // LiveData.value may only be set on the Main thread, which is why this happens
                // inside withContext.
                memoDeletedEvent.value = a_id
            }
        }
    }

    fun getMemoById(a_id: Int, a_callback: (PhMemoEntity) -> Unit) : Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val ret = repo.getMemoById(a_id)
            withContext(Dispatchers.Main) {
                a_callback(ret)
            }
        }
    }

    fun getAllMemo(a_callback: (List<PhMemoEntity>) -> Unit) : Job {
        val version = memoCacheVersion
        return viewModelScope.launch(Dispatchers.IO) {
            val ret = repo.getAllMemo()
            withContext(Dispatchers.Main) {
                // The cache is written here and cleared only in invalidateMemoCache, both on the
                // Main thread, so a load and an insert or delete never write it at the same time.
                // A list read before a clear may miss that change, so it is not cached.
                if (version == memoCacheVersion) cachedAllMemoList = ret
                a_callback(ret)
            }
        }
    }

    /** 등록된 전체 메모 (캐시 있으면 콜백 즉시 호출, 없으면 DB 에서 로드) */
    fun getOrLoadAllMemo(a_callback: (List<PhMemoEntity>) -> Unit) {
        // The return leaves getOrLoadAllMemo itself, so a cached list reaches the callback at once
        // on the caller's thread, while a miss answers later on the Main thread.
        cachedAllMemoList?.let { a_callback(it); return }
        getAllMemo { a_callback(it) }
    }

    fun invalidateMemoCache() {
        cachedAllMemoList = null
        memoCacheVersion++
    }

    fun getMemoListByTextOrderByStartTime(a_text: String, a_callback: (List<PhMemoEntity>) -> Unit) : Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val ret = repo.getMemoListByTextOrderByStartTime(a_text)
            withContext(Dispatchers.Main) {
                a_callback(ret)
            }
        }
    }

    fun getAllMemoOrderByStartTime(a_callback: (List<PhMemoEntity>) -> Unit) : Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val ret = repo.getAllMemoOrderByStartTime()
            withContext(Dispatchers.Main) {
                a_callback(ret)
            }
        }
    }

    fun isExist(a_startTime: Long, a_callback: (id: Int) -> Unit) : Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val ret = repo.isExist(a_startTime)
            withContext(Dispatchers.Main) {
                a_callback(ret)
            }
        }
    }

    /** 기간 내 메모 LiveData (suspend 없이 반환) */
    fun getMemo(a_fromMillis: Long, a_toMillis: Long) : LiveData<List<PhMemoEntity>> {
        return repo.getMemo(a_fromMillis, a_toMillis)
    }

    /** 전체 메모 LiveData */
    fun getAllMemoLiveData() : LiveData<List<PhMemoEntity>> {
        return repo.getAllMemoLiveData()
    }

}
