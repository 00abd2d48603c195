/*
 * Lists a Google Drive folder into a caller-owned list of file items, downloads a picked file into
 * local backup storage, and uploads a local file into the folder on screen. getFile clears
 * fileItemList, then adds a parent-folder entry and the folder's children in that order. onSelect
 * either moves into a folder and calls getFile again, or passes a file to onImport. strCurPath
 * holds a display path built from names, while strFileId holds the Drive id of the shown folder,
 * which onMoveTo uploads into. driveApi and accessToken are lateinit, so reading them in any
 * network call before they are set throws.
 */
package com.rennovan.calendar.filebrowser.file

import android.content.Context
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.rennovan.PhLog
import com.rennovan.calendar.filebrowser.google.PhGoogleDriveApi
import com.rennovan.utils.PhFileUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.apache.commons.lang3.StringUtils

/**
 * fileItemList belongs to the caller; getFile clears and refills it on the main thread, so
 * anything reading it sees its contents change.
 */
class PhDriveGoogle(private val fileItemList: ArrayList<PhFileItem>) : PhDriveInterface {
    // --------------------------------------------------------------------------------------------
    // MemberField
    // --------------------------------------------------------------------------------------------
    companion object {
        /**
         * Drive accepts "root" as the root folder's id, so the same value starts both the id chain
         * and the display path.
         */
        const val GOOGLE_DRIVE_ROOT = "root"
        const val GOOGLE_DRIVE = "Google Drive"
        /**
         * Drive field selector that trims each listed file to the properties read below.
         */
        const val LIST_FIELDS = "nextPageToken, files(id, name, mimeType, fileExtension, size, modifiedTime, createdTime, md5Checksum, parents)"
        /**
         * The folder id fills %s, e.g. "root" gives "'root' in parents and trashed = false", so
         * only untrashed direct children are listed.
         */
        const val LIST_QUERY_Q_FORMAT = "'%s' in parents and trashed = false"
        const val MIME_TYPE_FOLDER = "application/vnd.google-apps.folder"
        const val AUTH_TOKEN = "Bearer %s"
    }

    private lateinit var driveApi: PhGoogleDriveApi
    private lateinit var accessToken: String

    /**
     * Display path built from folder names, e.g. "root/Docs/Sub"; getCurAbsPath shows it with a
     * readable root.
     */
    private var strCurPath = GOOGLE_DRIVE_ROOT
    private val strRootPath = GOOGLE_DRIVE_ROOT
    /**
     * Drive id of the folder currently listed, starting at root.
     */
    private var strFileId = GOOGLE_DRIVE_ROOT

    private var fileFilter: PhFileFilter = PhFileFilter.NONE

    override fun getStrCurPath() = strCurPath
    override fun setStrCurPath(a_strCurPath: String) { strCurPath = a_strCurPath }
    override fun getFileFilter() = fileFilter
    override fun setFileFilter(a_filter: PhFileFilter) { fileFilter = a_filter }

    // --------------------------------------------------------------------------------------------
    // MemberMethod
    // --------------------------------------------------------------------------------------------
    override fun init(context: Context, onInitListener: PhDrive.OnInitListener) {
    }

    /**
     * Only the first "root" is replaced, so "root/Docs/root" becomes "Google Drive/Docs/root".
     */
    override fun getCurAbsPath(): String = StringUtils.replace(strCurPath, GOOGLE_DRIVE_ROOT, GOOGLE_DRIVE, 1)

    override fun getFile(context: Context, path: String, listener: PhDrive.OnFileListListener) {
        val apiService = driveApi.retrofit.create(PhGoogleDriveApi.ApiService::class.java)

        // 상위폴더 데이터
        val upperFolderObserver = apiService.getFile(accessToken, path, "parents")
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { file ->
                    // 루트 디렉토리의 경우 상위폴더가 없으므로 생성하지 않는다.
                    if (path.compareTo(strRootPath, true) != 0) {
                        // Entry that leads back up; its path is the parent's id, not a name.
                        PhFileItem().apply {
                            type = PhFileType.FOLDER_UP
                            name = PhDrive.UPPER_FOLDER_PATH
                            // Uses the first parent id and falls back to root when Drive returns
                            // no parents.
                            this.path = file.parents?.get(0) ?: strRootPath
                            isFolder = true

                            fileItemList.add(this)
                        }
                    }
                }
                .subscribeOn(Schedulers.computation())

        // 하위폴더 데이터
        val query = String.format(LIST_QUERY_Q_FORMAT, path)
        // The filter query narrows the list to the children of path; each returned file is then
        // emitted one at a time.
        val fileListObserver = apiService.getFiles(accessToken, LIST_FIELDS, "folder", 1000, null, query)
                .flatMap { Flowable.fromArray(*it.files) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { file ->
                    val fileItem = PhFileItem()

                    fileItem.apply {
                        // 폴더/파일 형식 설정
                        if (file.mimeType.equals(MIME_TYPE_FOLDER)) {
                            isFolder = true
                            type = PhFileType.FOLDER
                            size = 0
                        } else {
                            isFolder = false
                            type = PhFileType.ETC
                            ext = file.fileExtension
                            size = file.size
                        }
                        name = file.name
                        this.path = file.id
                        // Stores milliseconds so PhFileUtils can format it for display.
                        time = file.modifiedTime.time
                        strTime = PhFileUtils.getTimeString(context, this.time)
                    }

                    // 파일 필터가 설정되어 있을 경우, Database파일과 Zip압축파일만 노출
                    if (fileFilter === PhFileFilter.DB_ZIP_ONLY) {
                        // Folders always pass so the user can still navigate; files pass only when
                        // their extension equals the first or second filter entry.
                        if (fileItem.isFolder || StringUtils.equalsAny(fileItem.ext,
                                                            fileFilter.arrFilter[0], fileFilter.arrFilter[1]))
                            fileItemList.add(fileItem)
                    } else {
                        fileItemList.add(fileItem)
                    }
                }
                .subscribeOn(Schedulers.computation())

        // concat subscribes to the parent lookup first and to the listing only after it completes,
        // so the up entry comes before the children; doOnSubscribe empties the list before either.
        // onPostListExecute runs once on both completion and error.
        Flowable.concat(upperFolderObserver, fileListObserver)
                .doOnSubscribe {
                    fileItemList.clear()
                    listener.onPreListExecute()
                }
                .subscribe({}, { PhLog.e(it.toString()); listener.onPostListExecute() }, { listener.onPostListExecute() })
    }

    override fun onSelect(context: Context, fileItem: PhFileItem, listener: PhDrive.OnFileListListener) {
        // strFileId keeps the id of the folder shown, the parent onMoveTo uploads into; a file's
        // id goes to onImport only.
        if (fileItem.isFolder) {
            strFileId = fileItem.path
            // Going up drops the last name, e.g. "root/Docs/Sub" becomes "root/Docs"; going down
            // appends the name, e.g. "root/Docs" plus "Sub".
            strCurPath = if (fileItem.type === PhFileType.FOLDER_UP) {
                StringUtils.substringBeforeLast(strCurPath, File.separator)
            } else {
                strCurPath + File.separator + fileItem.name
            }
            getFile(context, strFileId, listener)
        } else {
            onImport(context, fileItem.path, fileItem.name, listener)
        }
    }

    override fun onMoveTo(context: Context, targetPath: String, listener: PhDrive.OnFileTaskListener) {
        // targetPath is taken relative to the app's private files directory.
        val uploadFile = File(context.filesDir, targetPath)

        // 파일메타데이터 생성
        val mediaTypeString = "application/json; charset=UTF-8"
        val metadataString = "{\"name\": \"" + uploadFile.name + "\"}"
        // Drive multipart uploads expect the JSON metadata part before the media part; the
        // metadata only sets the file name.
        val metadata = MultipartBody.Part.create(RequestBody.create(mediaTypeString.toMediaTypeOrNull(), metadataString))
        val mimeType = getMimeType(uploadFile)

        // 파일데이터 생성
        val media = MultipartBody.Part.create(RequestBody.create(mimeType.toMediaTypeOrNull(), uploadFile))

        val apiService = driveApi.retrofit.create(PhGoogleDriveApi.ApiService::class.java)
        apiService.uploadFile(accessToken, metadata, media)
                // 업로드 결과의 id로 파일 이동 요청을 체이닝
                .flatMap { file -> apiService.moveFile(accessToken, file.id, strFileId, strRootPath) }
                // 네트워크 작업은 백그라운드에서 수행한다.
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({},
                        { listener.onResult(false) },
                        {
                            // The local copy is deleted only after both upload and move succeed;
                            // on any error it is kept and false is reported.
                            uploadFile.delete()
                            listener.onResult(true)
                        })
    }

    // --------------------------------------------------------------------------------------------
    // inner
    // --------------------------------------------------------------------------------------------
    private fun onImport(context: Context, fileId: String, fileName: String, listener: PhDrive.OnFileListListener) {
        // Downloads go under a backup folder in filesDir, named from the Drive file name.
        val exportFilePath = File.separator + "backup" + File.separator + PhFileUtils.getFileName(fileName)
        val exportFile = File(context.filesDir, exportFilePath)

        // Backup File Get
        val apiService = driveApi.retrofit.create(PhGoogleDriveApi.ApiService::class.java)
        apiService.downloadFile(accessToken, fileId)
                .map { response ->
                    val input = BufferedInputStream(response.byteStream())
                    var output: BufferedOutputStream? = null
                    try {
                        output = BufferedOutputStream(FileOutputStream(exportFile))
                        val dataBuffer = ByteArray(1024)
                        var readBytes = 0
                        // The lambda stores the read count and returns it, so the loop stops at
                        // end of stream (-1) and writes only the bytes read.
                        while ({ readBytes = input.read(dataBuffer); readBytes }() != -1) {
                            output.write(dataBuffer, 0, readBytes)
                        }
                        output.flush()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // A failed write reports failure and leaves no partial backup behind.
                        exportFile.delete()
                        // Rethrowing sends the error to the subscriber, which reports
                        // onFileExecuteResult(false).
                        throw e
                    } finally {
                        // Each stream is closed in its own try, so a failure closing input still
                        // lets output close.
                        try {
                            input.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            output?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
                // Backup File Get를 위해 백그라운드에서 수행한다.
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { listener.onFileExecuteResult(false) }, { listener.onFileExecuteResult(true) })
    }

    private fun getMimeType(file: File): String {
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        // An empty result is treated like null, so the upload still gets a usable media type.
        return if (mimeType != null && !TextUtils.isEmpty(mimeType)) mimeType
        else "*/*"
    }
}
