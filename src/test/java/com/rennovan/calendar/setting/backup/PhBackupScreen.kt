package com.rennovan.calendar.setting.backup

import android.app.Activity
import android.os.Looper
import android.view.MenuItem
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhDatabase
import com.rennovan.calendar.database.PhMemoRepository
import com.rennovan.calendar.database.entity.PhMemoEntity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Drives the backup screen the way a user does; shared by the backup and file picker tests.
 */
object PhBackupScreen {
    val app get() = RuntimeEnvironment.getApplication()
    val backupDir get() = File(app.filesDir, PhBackupFragment.BACKUP_DIR_NAME)

    fun insertMemos(vararg a_titles: String) = runBlocking {
        val repository = PhMemoRepository(app)
        a_titles.forEachIndexed { index, title ->
            val start = 1714521600000L + index * 86400000L
            repository.insert(PhMemoEntity(null, title, start, start, 5, index + 1, "본문 $title", null,
                0, 0, 0, 0, 0, 0, 0, 0, 0))
        }
    }

    fun memoTitles(): List<String> = runBlocking {
        PhMemoRepository(app).getAllMemo().map { it.strTitle }.sorted()
    }

    /** Closes the shared database, as the process ending would. */
    fun closeDatabase() {
        PhDatabase.destroyInstance()
    }

    fun start(): Activity {
        val activity = Robolectric.buildActivity(PhBackupActivity::class.java).setup().get()
        waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_view_backup) != null }
        return activity
    }

    /** Taps "백업하기" and returns the message shown. */
    fun backUp(a_activity: Activity) =
        nextSnackbar(a_activity) { a_activity.findViewById<Button>(R.id.btn_backup_data).performClick() }

    fun rowCount(a_activity: Activity) =
        a_activity.findViewById<RecyclerView>(R.id.recycler_view_backup).adapter!!.itemCount

    fun rowTitle(a_activity: Activity, a_position: Int): String {
        val recyclerView = a_activity.findViewById<RecyclerView>(R.id.recycler_view_backup)
        val row = recyclerView.findViewHolderForAdapterPosition(a_position)!!.itemView
        return row.findViewById<TextView>(R.id.tv_backup_title).text.toString()
    }

    /** Taps a row and picks a_itemId from its popup menu. */
    fun clickRowMenu(a_activity: Activity, a_position: Int, a_itemId: Int) {
        val recyclerView = a_activity.findViewById<RecyclerView>(R.id.recycler_view_backup)
        recyclerView.findViewHolderForAdapterPosition(a_position)!!.itemView.performClick()
        idle()
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        val index = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == a_itemId }
        list.performItemClick(null, index, list.adapter.getItemId(index))
        idle()
    }

    /**
     * Runs a_action and returns the text of the snackbar it shows, then lets that snackbar time out:
     * SnackbarManager (a static) would queue the next one behind it, holding it only weakly, and a
     * garbage collection meanwhile loses it.
     */
    fun nextSnackbar(a_activity: Activity, a_action: () -> Unit): String {
        val snackbarId = com.google.android.material.R.id.snackbar_text
        a_action()
        var shown: TextView? = null
        waitUntil {
            shown = a_activity.findViewById<TextView>(snackbarId)
            shown != null
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        return shown!!.text.toString()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Runs the main looper until a_condition holds; work on IO threads gets up to 5 s. */
    fun waitUntil(a_condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            idle()
            if (a_condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }
}
