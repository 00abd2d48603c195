/*
 * Browses device storage for PhDrive, starting at the home storage path. getFile uses RxJava to
 * clear and refill the shared item list, with listener callbacks before and after. A parent entry
 * comes first unless the path is the root, then the readable children that pass the filter.
 * onSelect stores the chosen item's absolute path as current, then lists it if it is a folder or
 * otherwise copies it into the app's internal backup folder. onMoveTo copies a file from internal
 * storage under the current path and then deletes the internal copy.
 */
package com.rennovan.calendar.filebrowser.file

import android.content.Context
import com.rennovan.calendar.filebrowser.file.PhDrive.OnFileListListener
import com.rennovan.calendar.filebrowser.file.PhDrive.OnFileTaskListener
import com.rennovan.calendar.filebrowser.file.PhDrive.OnInitListener
import com.rennovan.utils.PhFileUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel
import org.apache.commons.lang3.StringUtils

class PhDriveLocal: PhDriveInterface {
    //-------------------------------------------------------------------//
    // Variable
    //-------------------------------------------------------------------//
    private val fileItemList: ArrayList<PhFileItem>
    /**
     * onSelect overwrites this with the selected item's path, so after a file is picked it names
     * that file, not a folder.
     */
    private var strCurPath = PhFileUtils.getHomeStoragePath()
    private var fileFilter = PhFileFilter.NONE
    /**
     * Fixed reference for the root check in getFile.
     */
    private val strRootPath = PhFileUtils.getHomeStoragePath()

    //-------------------------------------------------------------------//
    // Constructor
    //-------------------------------------------------------------------//
    constructor(a_fileItemList: ArrayList<PhFileItem>) {
        fileItemList = a_fileItemList
    }


    //-------------------------------------------------------------------//
    // Public Function
    //-------------------------------------------------------------------//
    override fun init(a_context: Context, a_listener: OnInitListener) {
        // Completes synchronously before returning; local storage needs no setup here.
        a_listener.onInitComplete()
    }

    override fun getStrCurPath(): String {
        return strCurPath
    }

    override fun setStrCurPath(a_strCurPath: String) {
        strCurPath = a_strCurPath
    }

    override fun getFileFilter(): PhFileFilter {
        return fileFilter
    }

    override fun setFileFilter(a_filter: PhFileFilter) {
        fileFilter = a_filter
    }

    override fun getFile(a_context: Context, a_strPath: String, a_listener: OnFileListListener) {
        // Children whose name starts with a dot, or that are unreadable, are dropped. With
        // DB_ZIP_ONLY, folders stay, and files must have the extension db or zip exactly, since
        // equalsAny is case-sensitive, so "a.DB" is left out.
        val folder = File(a_strPath)

        // 폴더 상위 이동 아이템 추가 조건 확인
        val flowableUpFolder = Flowable.fromCallable {
            // compareTo is 0 only on a case-insensitive match with the root. The entry's path is
            // the folder being listed, not its parent.
            if (a_strPath.compareTo(strRootPath, ignoreCase = true) != 0) {
                val item = PhFileItem()
                item.type = PhFileType.FOLDER_UP
                item.name = PhDrive.UPPER_FOLDER_PATH
                item.path = a_strPath
                item.isFolder = true
                fileItemList.add(item)
            }
        }

        // 리스트업 조건 확인
        val flowableList = Flowable
            .just(folder)
            .flatMap { p -> Flowable.fromArray(*p.listFiles()) }
            .filter { p -> p.name[0] != '.' && p.exists() && p.canRead() }
            .filter { p -> fileFilter != PhFileFilter.DB_ZIP_ONLY || p.isDirectory || StringUtils.equalsAny(p.extension, fileFilter.arrFilter[0], fileFilter.arrFilter[1]) }
            // The shared list is filled on the main thread, where the adapter reads it.
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { p ->
                val item = PhFileItem()
                // Each item stores its parent folder path, and setFileInfo fills in the rest from
                // the File.
                item.path = a_strPath
                item.setFileInfo(a_context, p)
                fileItemList.add(item)
            }
            .subscribeOn(Schedulers.io())

        // concat subscribes to the listing only after the parent-entry source completes, so ".."
        // stays at index 0. doOnSubscribe runs first, so onPreListExecute fires and the list is
        // emptied before any add.
        Flowable.concat(flowableUpFolder, flowableList)
            .doOnSubscribe {
                a_listener.onPreListExecute()
                fileItemList.clear()
            }
            .subscribe(
                {},
                {
                    // Errors and completion both end in onPostListExecute, so a failed listing is
                    // not reported separately.
                    a_listener.onPostListExecute()
                },
                {
                    a_listener.onPostListExecute()
                }
            )
    }

    override fun onSelect(a_context: Context, a_fileItem: PhFileItem, a_listener: OnFileListListener) {
        // The path is set before branching because onImport reads the selected file through
        // getStrCurPath.
        strCurPath = a_fileItem.getAbsolutePath()
        if (a_fileItem.isFolder) {
            getFile(a_context, strCurPath, a_listener)
        } else {
            onImport(a_context, a_listener)
        }
    }

    override fun onMoveTo(a_context: Context, a_strTargetPath: String, a_listener: OnFileTaskListener) {
        // 임시로 만들어둔 파일을 원하는 경로를 변경
        val strDstPath = strCurPath + PhFileUtils.getFileName(a_strTargetPath)
        val fileTemp = File(a_context.filesDir, a_strTargetPath)
        val fileDst = File(strDstPath)
        Flowable
            .fromCallable {
                // Runs on the io scheduler. Any exception, such as a missing source, reaches the
                // error callback as onResult(false).
                val inChannel: FileChannel = FileInputStream(fileTemp).channel
                val outChannel: FileChannel = FileOutputStream(fileDst).channel
                outChannel.transferFrom(inChannel, 0, inChannel.size())
                inChannel.close()
                outChannel.close()
                // The internal file is deleted only after both channels close. The Boolean from
                // delete is ignored.
                fileTemp.delete()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                {
                    a_listener.onResult(false)
                },
                {
                    a_listener.onResult(true)
                }
            )
    }


    override fun getCurAbsPath() : String {
        return strCurPath
    }


    //-------------------------------------------------------------------//
    // Private Function
    //-------------------------------------------------------------------//
    private fun onImport(a_context: Context, a_listener: OnFileListListener) {
        // Android internal 폴더로 import를 한다.
        val strSrcPath = getStrCurPath()
        // The copy lands in a backup folder under filesDir and keeps the source's file name.
        val strDstPath = File.separator + "backup" + File.separator + PhFileUtils.getFileName(strSrcPath)

        val fileSrc = File(strSrcPath)
        val fileDst = File(a_context.filesDir, strDstPath)

        Flowable
            .fromCallable {
                val inChannel: FileChannel = FileInputStream(fileSrc).channel
                val outChannel: FileChannel = FileOutputStream(fileDst).channel
                // Copies inChannel.size() bytes, starting at position 0 of the destination.
                outChannel.transferFrom(inChannel, 0, inChannel.size())
                inChannel.close()
                outChannel.close()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                {
                    // Delivered on the main thread. This path reports through onFileExecuteResult
                    // and never calls onPostListExecute.
                    a_listener.onFileExecuteResult(false)
                },
                {
                    a_listener.onFileExecuteResult(true)
                }
            )
    }
}
