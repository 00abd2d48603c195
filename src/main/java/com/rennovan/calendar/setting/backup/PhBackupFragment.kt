/*
 * Lists the backup files in the app's private "backup" folder and lets the user create, restore,
 * delete, share, export and import them. A backup serializes every memo to JSON, zips it and
 * deletes the JSON. A restore either unzips an archive and re-imports its JSON or database files,
 * or copies a plain file over the database. Export and import use either PhFilePickerActivity or
 * the Storage Access Framework, chosen by isScopeMode, and each picker result arrives through its
 * registered launcher. Most actions end by rebuilding itemList from the folder so the adapter
 * matches the disk. Slow work runs on coroutineScope on IO and switches to Main for Snackbars.
 */
package com.rennovan.calendar.setting.backup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhDatabase
import com.rennovan.calendar.database.PhMemoRepository
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.databinding.FragmentBackupBinding
import com.rennovan.calendar.filebrowser.PhFilePickerActivity
import com.rennovan.calendar.filebrowser.PhZipUtils
import com.rennovan.utils.PhFileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringUtils
import org.joda.time.LocalDateTime

class PhBackupFragment : Fragment() {
  companion object {
    const val TAG = "PhBackupFragment"
    const val BACKUP_DIR_NAME = "backup"

    fun newInstance(): PhBackupFragment {
      return PhBackupFragment()
    }
  }

  private var _viewBinding: FragmentBackupBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, so every Main-thread block that
   * shows a Snackbar depends on the view still existing.
   */
  private val viewBinding get() = _viewBinding!!

  /**
   * The adapter holds this same list instance, so updateBackupItems refills it in place. The
   * position passed to each click handler indexes into it.
   */
  private val itemList = ArrayList<PhBackupItem>()
  private val recyclerAdapter = PhBackupRecyclerViewAdapter(itemList)
  /**
   * True on Android 10 and later unless the app still has legacy external storage access. It is
   * computed once, when the fragment is constructed.
   */
  private val isScopeMode =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()

  /**
   * The ACTION_OPEN_DOCUMENT_TREE result only returns the folder uri, so the name of the file
   * being exported is parked here before launch and read back in onMoveToSAF.
   */
  private var backupPathForSAF = ""

  /**
   * The SupervisorJob keeps one failed backup or restore job from cancelling the other children of
   * this scope.
   */
  private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

  /**
   * These launchers are property initializers because registerForActivityResult must be called
   * before the fragment reaches the CREATED state.
   */
  private val folderPickerActivityResult =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      // A cancelled or failed pick returns silently: no Snackbar and no list refresh.
      if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult

      onMoveResult(it.data)
      updateBackupItems()
    }

  private val filePickerActivityResult =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult

      onImportResult(it.data)
      updateBackupItems()
    }

  private val safFolderPickerActivityResult =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult

      val intent = it.data
      if (intent == null) return@registerForActivityResult

      val uri = intent.data
      if (uri == null) return@registerForActivityResult

      // There is no list refresh here, because exporting only copies a file out and leaves the
      // private backup folder unchanged.
      onMoveToSAF(uri)
    }

  private val safFilePickerActivityResult =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult

      val intent = it.data
      if (intent == null) return@registerForActivityResult

      val uri = intent.data
      if (uri == null) return@registerForActivityResult

      // The import adds a file to the backup folder, so the list is rebuilt afterwards.
      onImportFromSAF(uri)
      updateBackupItems()
    }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _viewBinding = FragmentBackupBinding.inflate(inflater, container, false)
    return viewBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()

    // Backup and restore jobs still running must not reach the view that is gone.
    coroutineScope.coroutineContext.cancelChildren()
    _viewBinding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val recyclerView = viewBinding.recyclerViewBackup
    recyclerView.adapter = recyclerAdapter
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerAdapter.setOnItemClickListener(object : PhBackupRecyclerViewAdapter.OnItemClickListener {
      override fun onItemClick(itemId: Int, position: Int) {
        when (itemId) {
          R.id.action_restore -> onRestore(position)
          R.id.action_delete -> onDelete(position)
          R.id.action_share -> onShare(position)
          R.id.action_move_to_local -> onStartFolderPicker(position)
        }

        // This runs right after any action returns, including ones that only launch a picker or
        // start a coroutine. The asynchronous paths refresh the list again when they finish. For a
        // delete, this refresh removes the row.
        updateBackupItems()
      }
    })

    viewBinding.btnImportDataLocal.setOnClickListener { onStartFilePicker() }
    viewBinding.btnBackupData.setOnClickListener { onBackup() }

    updateBackupItems()
  }

  val gson = Gson()

  /**
   * Creates the folder if it is missing. listFiles returns null on an I/O error, which leaves the
   * list empty. Row order is whatever listFiles gives, which is not sorted. The method touches the
   * adapter, so it is only called on the main thread.
   */
  fun updateBackupItems() {
    itemList.clear()

    val backupRootFile = File(requireActivity().filesDir, BACKUP_DIR_NAME)
    if (!backupRootFile.exists()) backupRootFile.mkdirs()

    backupRootFile.listFiles()?.forEach {
      val fileName = PhFileUtils.getFileName(it.absolutePath)
      // The millisecond timestamp is formatted as a Number, in the device's default time zone.
      val modifiedDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(it.lastModified())
      itemList.add(PhBackupItem(fileName, modifiedDate))
    }

    recyclerAdapter.notifyDataSetChanged()
  }

  private fun onBackup() {
    // With no memos, nothing is written and only the "empty" message is shown.
    coroutineScope.launch {

      // 메모 데이터를 가져온다.
      val repository = PhMemoRepository(requireActivity().application)
      val memoList = repository.getAllMemo()

      if (memoList.isNotEmpty()) {
        // 메모를 백업 파일에 쓴다.
        val internalFileName =
          File.separator + BACKUP_DIR_NAME + File.separator + getSaveFileName()
        val file = File(requireContext().filesDir, internalFileName)
        val jsonMemos = gson.toJson(memoList)
        file.writeText(jsonMemos)

        // 백업 파일을 압축
        val saveFileName = internalFileName.substringBeforeLast(".") + ".zip"
        PhZipUtils.compressToZip(requireContext(), file, saveFileName)
        // 압축후 json 백업 파일 삭제
        file.delete()

        withContext(Dispatchers.Main) {
          Snackbar.make(
            viewBinding.root,
            R.string.msg_backup_success,
            Snackbar.LENGTH_SHORT
          ).show()

          updateBackupItems()
        }
      } else {
        withContext(Dispatchers.Main) {
          Snackbar.make(
            viewBinding.root,
            R.string.msg_backup_empty,
            Snackbar.LENGTH_SHORT
          ).show()
        }
      }
    }
  }

  /**
   * The extension of the selected title picks the path. A zip is handled in the background. Any
   * other file is copied directly over phcalendar.db on the calling thread.
   */
  private fun onRestore(position: Int) {
    val item = itemList[position]
    val backupPath = File.separator + BACKUP_DIR_NAME + File.separator + item.title
    val fileExt = PhFileUtils.getFileExt(backupPath)

    if (fileExt == "zip") {
      coroutineScope.launch {
        // 압축 파일 Path
        val internalFileName =
          File.separator + BACKUP_DIR_NAME + File.separator + item.title
        val backupFile = File(requireContext().filesDir, internalFileName)
        val extractedFileDir =
          File(requireContext().filesDir, File.separator + BACKUP_DIR_NAME)

        // The archive is unpacked into the same backup folder it came from.
        val extractedFiles = PhZipUtils.decompressFromZip(backupFile, extractedFileDir)

        if (extractedFiles.isEmpty()) {
          withContext(Dispatchers.Main) {
            Snackbar.make(
              viewBinding.root,
              R.string.err_restore_failed,
              Snackbar.LENGTH_SHORT
            ).show()
          }

          return@launch
        }

        // Only the first entry decides the path. If it is not JSON, every extracted file is
        // treated as a database file and copied by onRestoreDb.
        val fileExt = extractedFiles[0].extension
        if (fileExt == "json")
          // The path is passed relative to filesDir, which is what onRestoreJson expects.
          onRestoreJson(File.separator + BACKUP_DIR_NAME + File.separator + extractedFiles[0].name)
        else
          onRestoreDb(extractedFiles)
      }
    } else {
      val backupFile = File(requireActivity().filesDir, backupPath)
      val dataBaseFile = File(dataBasePath, "phcalendar.db")


      try {
        // Room must let go of the file (and its -wal) before it is overwritten.
        PhDatabase.destroyInstance()
        val src = FileInputStream(backupFile).channel
        val dst = FileOutputStream(dataBaseFile).channel
        // The FileOutputStream truncated the database file when it was opened, so a smaller backup
        // leaves none of the old bytes behind.
        dst.transferFrom(src, 0, src.size())

        src.close()
        dst.close()

        Snackbar.make(viewBinding.root, R.string.msg_restore_success, Snackbar.LENGTH_SHORT).show()
      } catch (e: Exception) {
        Snackbar.make(viewBinding.root, R.string.err_restore_failed, Snackbar.LENGTH_SHORT).show()
      }
    }
  }

  /**
   * Rebuilds the .json name, parses the file into memo entities and inserts each one. It then
   * deletes the JSON whatever the outcome and reports success or failure.
   */
  private suspend fun onRestoreJson(backupPath: String) = withContext(Dispatchers.IO) {
    // This is a no-op for a name that already ends in .json; otherwise the final extension is
    // swapped for json.
    val backupFileName = backupPath.substringBeforeLast(".") + ".json"

    val file = File(requireContext().filesDir, backupFileName)

    if (!file.exists()) {
      withContext(Dispatchers.Main) {
        Snackbar.make(
          viewBinding.root,
          R.string.err_restore_failed,
          Snackbar.LENGTH_SHORT
        ).show()
      }

      return@withContext
    }

    // Json 파일 내용 읽기
    val json = file.readText()
    // The TypeToken keeps the List<PhMemoEntity> element type that erasure would drop, so Gson
    // builds entities instead of maps.
    val type = object : TypeToken<List<PhMemoEntity>>() {}.type
    val memoDao = PhDatabase.getInstance(requireContext())!!.memoDao()

    // 메모 데이터 디비에 저장 (malformed or foreign JSON fails the restore)
    val restored = try {
      // JSON whose content is the literal null makes the loop throw. That exception is caught
      // below like any other parse error and reported as a failed restore.
      val memoList = gson.fromJson<List<PhMemoEntity>>(json, type)
      for (item in memoList)
        memoDao.insert(item)
      true
    } catch (e: Exception) {
      false
    }

    // 복원이 끝나면 json 삭제
    file.delete()

    withContext(Dispatchers.Main) {
      Snackbar.make(
        viewBinding.root,
        if (restored) R.string.msg_restore_success else R.string.err_restore_failed,
        Snackbar.LENGTH_SHORT
      ).show()

      updateBackupItems()
    }
  }

  /**
   * Each extracted file is copied into the databases directory under its own name, overwriting any
   * existing file. The extracted copy is then deleted from the backup folder.
   */
  private suspend fun onRestoreDb(extractedFiles: List<File>) = withContext(Dispatchers.IO) {
    // The cached database instance is released before its files are replaced.
    PhDatabase.destroyInstance()
    for (item in extractedFiles) {
      item.copyTo(File(dataBasePath, item.name), true)
      item.delete()
    }

    withContext(Dispatchers.Main) {
      Snackbar.make(
        viewBinding.root,
        R.string.msg_restore_success,
        Snackbar.LENGTH_SHORT
      ).show()

      updateBackupItems()
    }
  }

  private fun onDelete(position: Int) {
    val item = itemList[position]
    val path = BACKUP_DIR_NAME + File.separator + item.title

    // File.delete returns false when the file is already gone, so a stale row reports a delete
    // failure.
    if (File(requireActivity().filesDir, path).delete()) {
      Snackbar.make(viewBinding.root, R.string.msg_delete_success, Snackbar.LENGTH_SHORT).show()
    } else {
      Snackbar.make(viewBinding.root, R.string.err_delete_failed, Snackbar.LENGTH_SHORT).show()
    }
  }

  private fun onShare(position: Int) {
    val item = itemList[position]
    val backupFile = File(requireActivity().filesDir, BACKUP_DIR_NAME + File.separator + item.title)

    // getUriForFile throws IllegalArgumentException if no provider with this authority is
    // configured to cover the backup folder.
    val backupUri = FileProvider.getUriForFile(
      requireContext(),
      requireContext().applicationContext.packageName + ".fileprovider",
      backupFile
    )

    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.putExtra(Intent.EXTRA_STREAM, backupUri)
    intent.type = "application/x-sqlite3"
    // This flag lets the receiving app read the content uri, which is the only way it can reach
    // the file.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(intent)
  }

  private fun onMoveResult(data: Intent?) {
    // The picker reports success through this boolean extra. A null intent or a missing extra
    // counts as failure and gets the longer Snackbar.
    if (data?.getBooleanExtra("backup_result_move_to", false) == true) {
      Snackbar.make(viewBinding.root, R.string.msg_move_success, Snackbar.LENGTH_SHORT).show()
    } else {
      Snackbar.make(viewBinding.root, R.string.err_move_failed, Snackbar.LENGTH_LONG).show()
    }
  }

  private fun onImportResult(data: Intent?) {
    // Same contract as onMoveResult, using the "backup_result_import" extra.
    if (data?.getBooleanExtra("backup_result_import", false) == true) {
      Snackbar.make(viewBinding.root, R.string.msg_import_success, Snackbar.LENGTH_SHORT).show()
    } else {
      Snackbar.make(viewBinding.root, R.string.err_import_failed, Snackbar.LENGTH_LONG).show()
    }
  }

  private fun onStartFolderPicker(position: Int) {
    val item = itemList[position]

    if (isScopeMode) {
      // The title alone is stored; onMoveToSAF rebuilds the private path from it.
      backupPathForSAF = item.title
      val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
      safFolderPickerActivityResult.launch(intent)
    } else {
      val intent = Intent(context, PhFilePickerActivity::class.java)
      intent.putExtra(
        "backup_file",
        BACKUP_DIR_NAME + File.separator + item.title
      )
      folderPickerActivityResult.launch(intent)
    }
  }

  private fun onStartFilePicker() {
    if (isScopeMode) {
      val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
      intent.addCategory(Intent.CATEGORY_OPENABLE)
      intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
      // The filter only narrows the picker. The real check on the extension happens in
      // onImportFromSAF.
      intent.type = "application/*"
      safFilePickerActivityResult.launch(intent)
    } else {
      val intent = Intent(context, PhFilePickerActivity::class.java)
      filePickerActivityResult.launch(intent)
    }
  }

  /**
   * Uses the device's local time with two-digit fields. For example, month 3, day 7, 9:05:00 gives
   * "Calendar_<year>-03-07_09-05-00.json". Two backups in the same second get the same name.
   */
  private fun getSaveFileName(): String {
    val backupTypeName = "Calendar"
    val dateTime = LocalDateTime()
    val numberFormat = DecimalFormat("00")
    val year = dateTime.year.toString()
    val month = numberFormat.format(dateTime.monthOfYear)
    val day = numberFormat.format(dateTime.dayOfMonth)
    val hour = numberFormat.format(dateTime.hourOfDay)
    val minute = numberFormat.format(dateTime.minuteOfHour)
    val second = numberFormat.format(dateTime.secondOfMinute)

    return "${backupTypeName}_${year}-${month}-${day}_${hour}-${minute}-${second}.json"
  }

  /**
   * Both restore paths copy into this directory, so files keep names Room will look for.
   */
  val dataBasePath: File
    get() {
      // /data/user/0/com.rennovan.calendar/databases/phcalendar
      val databasePath = requireContext().getDatabasePath("phcalendar")

      // /data/user/0/com.rennovan.calendar/databases
      val dataBasePath = databasePath.parent

      return File(dataBasePath)
    }

  /**
   * Reads the picked document's display name and accepts only zip or db extensions. It then copies
   * the bytes into the backup folder under that name, replacing any file with the same name.
   */
  private fun onImportFromSAF(uri: Uri) {
    val contentResolver = requireActivity().contentResolver ?: return
    val cursor = contentResolver.query(uri, null, null, null, null)

    val fileName: String?
    if (cursor != null) {
      val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
      cursor.moveToFirst()
      fileName = cursor.getString(nameIndex)
      cursor.close()
    } else {
      Snackbar.make(viewBinding.root, R.string.err_import_failed, Snackbar.LENGTH_SHORT).show()
      return
    }

    val fileExt = PhFileUtils.getFileExt(fileName)

    // Other files are rejected before anything is copied.
    if (!StringUtils.equalsAny(fileExt, "zip", "db")) {
      Snackbar.make(viewBinding.root, R.string.err_import_failed_not_db, Snackbar.LENGTH_SHORT)
        .show()
      return
    }

    // use closes the descriptor after the block, even when the copy throws.
    contentResolver.openFileDescriptor(uri, "r").use {
      val path =
        File.separator + BACKUP_DIR_NAME + File.separator + PhFileUtils.getFileName(fileName)
      val privateFile = File(requireActivity().filesDir, path)

      try {
        val src = FileInputStream(it!!.fileDescriptor).channel
        val dst = FileOutputStream(privateFile).channel
        dst.transferFrom(src, 0, src.size())

        src.close()
        dst.close()

        Snackbar.make(viewBinding.root, R.string.msg_import_success, Snackbar.LENGTH_SHORT)
          .show()
      } catch (e: Exception) {
        Snackbar.make(viewBinding.root, R.string.err_import_failed, Snackbar.LENGTH_SHORT).show()
      }
    }
  }

  private fun onMoveToSAF(uri: Uri) {
    val folder = DocumentFile.fromTreeUri(requireActivity(), uri)
    // A null folder or document makes the !! below throw inside the try, which shows the failure
    // Snackbar.
    val backupFile = folder?.createFile("application/x-sqlite3", backupPathForSAF)

    val path = File.separator + BACKUP_DIR_NAME + File.separator + backupPathForSAF
    val privateFile = File(requireActivity().filesDir, path)

    try {
      // Mode "w" opens the new document for writing, and the private backup file is copied into it
      // through channels.
      context?.contentResolver?.openFileDescriptor(backupFile!!.uri, "w").use {
        val src = FileInputStream(privateFile).channel
        val dst = FileOutputStream(it!!.fileDescriptor).channel
        dst.transferFrom(src, 0, src.size())

        src.close()
        dst.close()

        Snackbar.make(viewBinding.root, R.string.msg_move_success, Snackbar.LENGTH_SHORT).show()
      }
    } catch (e: Exception) {
      Snackbar.make(viewBinding.root, R.string.err_move_failed, Snackbar.LENGTH_SHORT).show()
    }
  }
}
