/*
 * Drives the backup screen through PhBackupScreen's helpers. Memos go into the real database,
 * PhBackupActivity is started, and each action is triggered by a tap or a row's popup menu, with
 * the snackbar text it shows taken as the outcome. Files are checked directly in backupDir under
 * the app's files directory. Move and import go through PhFolderDocumentsProvider, registered over
 * a cache folder, whose tree and document URIs are handed back as the picker's result. After each
 * test the database singleton is destroyed so the next one starts fresh.
 */
package com.rennovan.calendar.setting.backup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhMemoRepository
import com.rennovan.calendar.filebrowser.PhZipUtils
import com.rennovan.calendar.setting.backup.PhBackupScreen.app
import com.rennovan.calendar.setting.backup.PhBackupScreen.backUp
import com.rennovan.calendar.setting.backup.PhBackupScreen.backupDir
import com.rennovan.calendar.setting.backup.PhBackupScreen.clickRowMenu
import com.rennovan.calendar.setting.backup.PhBackupScreen.insertMemos
import com.rennovan.calendar.setting.backup.PhBackupScreen.memoTitles
import com.rennovan.calendar.setting.backup.PhBackupScreen.nextSnackbar
import com.rennovan.calendar.setting.backup.PhBackupScreen.rowCount
import com.rennovan.calendar.setting.backup.PhBackupScreen.rowTitle
import com.rennovan.calendar.setting.backup.PhBackupScreen.start
import com.rennovan.calendar.setting.backup.PhBackupScreen.waitUntil
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The backup screen: back up, restore, delete, share, move and import, with scoped storage (the document pickers). */
@RunWith(RobolectricTestRunner::class)
class PhBackupFragmentTest {
    /**
     * memoTitles returns titles sorted, so this list must already be in sorted order for the
     * equality checks to hold.
     */
    private val memos = listOf("엄마 생신", "치과 예약")

    @After
    fun closeDatabase() = PhBackupScreen.closeDatabase()

    private fun backedUpScreen(): Activity {
        insertMemos(*memos.toTypedArray())
        // A backup right after start leaves exactly one zip in backupDir, which zipName relies on.
        return start().also { backUp(it) }
    }

    /**
     * single() fails unless backupDir holds exactly one entry.
     */
    private fun zipName() = backupDir.list()!!.single()

    private fun deleteAllMemos() =
        runBlocking { PhMemoRepository(app).getAllMemo().forEach { PhMemoRepository(app).deleteById(it.id!!) } }

    private fun restoreMessage(a_activity: Activity) =
        nextSnackbar(a_activity) { clickRowMenu(a_activity, 0, R.id.action_restore) }

    @Test
    fun backupListsOneZip() {
        insertMemos(*memos.toTypedArray())
        val activity = start()

        assertEquals(app.getString(R.string.msg_backup_success), backUp(activity))
        // The backup file is named in the form Calendar_*.zip.
        assertTrue(zipName().matches(Regex("Calendar_.*\\.zip")))
        assertEquals(1, rowCount(activity))
        assertEquals(zipName(), rowTitle(activity, 0))
    }

    @Test
    fun restoreBringsBackTheMemos() {
        val activity = backedUpScreen()
        deleteAllMemos()
        assertEquals(emptyList<String>(), memoTitles())

        val restored = app.getString(R.string.msg_restore_success)
        assertEquals(restored, restoreMessage(activity))
        assertEquals(memos, memoTitles())
        // Restoring over the memos that are back leaves them as they are.
        assertEquals(restored, restoreMessage(activity))
        assertEquals(memos, memoTitles())
        // Restoring adds no file to backupDir and removes none from it.
        assertEquals(listOf(zipName()), backupDir.list()!!.toList())
    }

    @Test
    fun restoreReadsAZipRenamedAfterDownload() {
        backedUpScreen()
        // After the rename the name no longer has the Calendar_ form. A new screen is started so
        // its list shows the renamed file.
        File(backupDir, zipName()).renameTo(File(backupDir, "받은 백업.zip"))
        deleteAllMemos()
        val activity = start()

        assertEquals(app.getString(R.string.msg_restore_success), restoreMessage(activity))
        assertEquals(memos, memoTitles())
        assertEquals(listOf("받은 백업.zip"), backupDir.list()!!.toList())
    }

    @Test
    fun restoringAZipOfForeignJsonFails() {
        // The JSON is well formed but not in a backup's shape, since "memos" is a number, and
        // restoring it must report failure.
        val json = File(app.cacheDir, "Calendar_bad.json").apply { writeText("{\"memos\": 1}") }
        // The zip is written under /backup, and the check below finds it in backupDir, where the
        // screen lists it.
        PhZipUtils.compressToZip(app, json, "/backup/Calendar_bad.zip")
        val activity = start()

        assertEquals(app.getString(R.string.err_restore_failed), restoreMessage(activity))
        // A failed restore leaves the zip in place.
        assertEquals(listOf("Calendar_bad.zip"), backupDir.list()!!.toList())
    }

    @Test
    fun leavingDuringABackupDoesNotCrash() {
        // An exception thrown on another thread after the screen is gone would not fail the test
        // by itself, so the handler keeps the last one for the assert.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        var failure: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failure = e }
        insertMemos(*memos.toTypedArray())
        val screen = Robolectric.buildActivity(PhBackupActivity::class.java).setup()
        waitUntil { screen.get().findViewById<RecyclerView>(R.id.recycler_view_backup) != null }

        screen.get().findViewById<Button>(R.id.btn_backup_data).performClick()
        // Destroying right after the tap leaves the backup running after its screen has gone.
        screen.pause().stop().destroy()
        // 50 rounds of a 20 ms idle plus a 20 ms sleep give the background work about 2 s to
        // finish and report.
        repeat(50) { PhBackupScreen.idle(); Thread.sleep(20) }
        // Restored before the assert, so a failure does not leave the capturing handler in place
        // for later tests.
        Thread.setDefaultUncaughtExceptionHandler(previous)
        assertEquals(null, failure)
    }

    @Test
    fun restoringAListedDbReplacesTheDatabase() {
        insertMemos(*memos.toTypedArray())
        // Closing before the copy makes phcalendar.db itself hold the two memos, so
        // Calendar_old.db is a complete copy of them.
        PhBackupScreen.closeDatabase()
        backupDir.mkdirs()
        app.getDatabasePath("phcalendar.db").copyTo(File(backupDir, "Calendar_old.db"))
        insertMemos("나중 메모")  // a later change, still in the open database's -wal
        val activity = start()

        // Restoring the listed .db replaces the database, so after reopening only the two copied
        // memos remain and the later one is gone.
        assertEquals(app.getString(R.string.msg_restore_success), restoreMessage(activity))
        PhBackupScreen.closeDatabase()  // the app starts again
        assertEquals(memos, memoTitles())
    }

    @Test
    fun deleteRemovesTheBackup() {
        val activity = backedUpScreen()

        assertEquals(app.getString(R.string.msg_delete_success),
            nextSnackbar(activity) { clickRowMenu(activity, 0, R.id.action_delete) })
        // Delete removes both the file and its row.
        assertEquals(0, backupDir.list()!!.size)
        assertEquals(0, rowCount(activity))
    }

    @Test
    fun shareSendsAFileProviderUri() {
        val activity = backedUpScreen()

        clickRowMenu(activity, 0, R.id.action_share)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI's authority is the FileProvider's, and the bytes read through the content
        // resolver must equal the zip on disk.
        assertEquals("com.rennovan.calendar.fileprovider", uri.authority)
        assertArrayEquals(File(backupDir, zipName()).readBytes(), app.contentResolver.openInputStream(uri)!!.readBytes())
    }

    @Test
    fun moveCopiesTheBackupIntoTheChosenFolder() {
        // Registering over cache/device gives the picker results a folder the test can read back.
        PhFolderDocumentsProvider.register(File(app.cacheDir, "device"))
        val activity = backedUpScreen()

        clickRowMenu(activity, 0, R.id.action_move_to_local)
        // Move asks for a folder with ACTION_OPEN_DOCUMENT_TREE; the test answers with the
        // provider's tree URI as if the user picked it.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        val result = Intent().setData(PhFolderDocumentsProvider.treeUri())
        assertEquals(app.getString(R.string.msg_move_success),
            nextSnackbar(activity) { shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result) })
        assertArrayEquals(File(backupDir, zipName()).readBytes(),
            File(PhFolderDocumentsProvider.dir, zipName()).readBytes())
    }

    @Test
    fun importTakesZipAndRefusesOtherFiles() {
        val device = File(app.cacheDir, "device")
        PhFolderDocumentsProvider.register(device)
        // The .txt is refused and the .zip accepted; the zip holds three bytes, not a real
        // archive, and import still succeeds and copies it.
        File(device, "메모.txt").writeText("메모")
        File(device, "Calendar_old.zip").writeBytes(byteArrayOf(1, 2, 3))
        val activity = start()

        fun importFile(a_name: String): String {
            activity.findViewById<Button>(R.id.btn_import_data_local).performClick()
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
            val result = Intent().setData(PhFolderDocumentsProvider.documentUri(a_name))
            return nextSnackbar(activity) { shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result) }
        }

        assertEquals(app.getString(R.string.err_import_failed_not_db), importFile("메모.txt"))
        // A refused file adds no row.
        assertEquals(0, rowCount(activity))
        assertEquals(app.getString(R.string.msg_import_success), importFile("Calendar_old.zip"))
        assertEquals("Calendar_old.zip", rowTitle(activity, 0))
        // The imported file sits in backupDir as a byte-for-byte copy.
        assertArrayEquals(byteArrayOf(1, 2, 3), File(backupDir, "Calendar_old.zip").readBytes())
    }
}
