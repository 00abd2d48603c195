/*
 * Tests moving and importing backups when external storage is legacy. Each test starts the backup
 * screen through PhBackupScreen and captures the activity it starts for a result. It then builds
 * PhFilePickerActivity from that request's intent, drives it, and hands the picker's result code
 * and intent back to the backup screen. The snackbar that appears is the outcome checked, along
 * with the files on disk.
 */
package com.rennovan.calendar.filebrowser

import android.Manifest
import android.app.Activity
import android.os.Environment
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rennovan.calendar.R
import com.rennovan.calendar.setting.backup.PhBackupFragment
import com.rennovan.calendar.setting.backup.PhBackupScreen
import com.rennovan.calendar.setting.backup.PhBackupScreen.app
import com.rennovan.calendar.setting.backup.PhBackupScreen.backupDir
import com.rennovan.calendar.setting.backup.PhBackupScreen.nextSnackbar
import com.rennovan.calendar.setting.backup.PhBackupScreen.waitUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowEnvironment

/** Moving and importing backups with legacy storage, where the backup screen opens PhFilePickerActivity. */
@RunWith(RobolectricTestRunner::class)
class PhFilePickerActivityTest {
    /**
     * External storage root, created again on every read.
     */
    private val storage get() = Environment.getExternalStorageDirectory().apply { mkdirs() }

    @Before
    fun legacyStorage() {
        // Legacy storage plus the granted write permission make the backup screen use
        // PhFilePickerActivity.
        ShadowEnvironment.setIsExternalStorageLegacy(true)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun closeDatabase() = PhBackupScreen.closeDatabase()

    private fun openPicker(a_request: ShadowActivity.IntentForResult): Activity {
        // Fails early if the request was not for the picker.
        assertEquals(PhFilePickerActivity::class.java.name, a_request.intent.component!!.className)
        return Robolectric.buildActivity(PhFilePickerActivity::class.java, a_request.intent).setup().get()
    }

    private fun rows(a_picker: Activity): Map<String, android.view.View> {
        // Maps only the rows the list has laid out, keyed by their name text; rows with the same
        // name collapse into one entry.
        val list = a_picker.findViewById<RecyclerView>(R.id.recycler_view_file_list)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.file_list_tv_file_name).text.toString() }
    }

    /** Hands the picker's result back to the backup screen and returns the message shown. */
    private fun returnResult(a_backup: Activity, a_request: ShadowActivity.IntentForResult, a_picker: Activity): String {
        // Waits until the picker is finishing before its result code and intent are read.
        waitUntil { a_picker.isFinishing }
        return nextSnackbar(a_backup) {
            // Delivers the result to the backup screen as the reply to its own request intent.
            shadowOf(a_backup).receiveResult(a_request.intent, shadowOf(a_picker).resultCode, shadowOf(a_picker).resultIntent)
        }
    }

    @Test
    fun folderPickerMovesTheBackupIntoTheChosenFolder() {
        val download = File(storage, "Download").apply { mkdirs() }
        PhBackupScreen.insertMemos("엄마 생신", "치과 예약")
        val backup = PhBackupScreen.start()
        PhBackupScreen.backUp(backup)
        // One backup leaves exactly one file in the backup folder.
        val zipName = backupDir.list()!!.single()

        PhBackupScreen.clickRowMenu(backup, 0, R.id.action_move_to_local)
        val request = shadowOf(backup).nextStartedActivityForResult
        // The picker is told the file as a path relative to the backup folder.
        assertEquals(PhBackupFragment.BACKUP_DIR_NAME + "/" + zipName, request.intent.getStringExtra("backup_file"))
        val picker = openPicker(request)
        waitUntil { "Download" in rows(picker) }
        rows(picker).getValue("Download").performClick()
        // Waits for the folder to open, then confirms it with the done action.
        waitUntil { picker.findViewById<TextView>(R.id.tv_file_list_path).text.endsWith("/Download/") }
        shadowOf(picker).clickMenuItem(R.id.action_done)

        assertEquals(app.getString(R.string.msg_move_success), returnResult(backup, request, picker))
        assertTrue(File(download, zipName).isFile)
        // After the move the file sits in Download and the backup list is empty.
        assertEquals(0, PhBackupScreen.rowCount(backup))
    }

    @Test
    fun filePickerListsOnlyBackupFilesAndImportsOne() {
        // One text file and one zip: the listing must show only the zip, by its name without the
        // extension.
        File(storage, "메모.txt").writeText("메모")
        File(storage, "Calendar_old.zip").writeBytes(byteArrayOf(1, 2, 3))
        val backup = PhBackupScreen.start()

        backup.findViewById<Button>(R.id.btn_import_data_local).performClick()
        val request = shadowOf(backup).nextStartedActivityForResult
        val picker = openPicker(request)
        waitUntil { rows(picker).isNotEmpty() }
        assertEquals(setOf("Calendar_old"), rows(picker).keys)
        rows(picker).getValue("Calendar_old").performClick()

        assertEquals(app.getString(R.string.msg_import_success), returnResult(backup, request, picker))
        // The imported file keeps its .zip name in the backup folder.
        assertEquals(listOf("Calendar_old.zip"), backupDir.list()!!.toList())
        assertEquals("Calendar_old.zip", PhBackupScreen.rowTitle(backup, 0))
    }
}
