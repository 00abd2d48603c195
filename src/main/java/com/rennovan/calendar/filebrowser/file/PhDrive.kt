/*
 * Wraps one drive backend, picked at construction, and passes init, filtering, listing, selection
 * and move requests to it through PhDriveInterface. The public fileList is handed to the backend's
 * constructor, so the backend clears and fills this same list, and callers read the results from
 * it once listener callbacks fire. onSelect indexes into fileList, so its position must come from
 * the latest listing.
 */
package com.rennovan.calendar.filebrowser.file

import android.content.Context
import com.rennovan.PhException

class PhDrive {
    //-------------------------------------------------------------------//
    // Interface
    //-------------------------------------------------------------------//
    interface OnInitListener { //TODO: Init 권한 등은 여기서 처리. 실패한경우도 체크!
        fun onInitComplete()
    }
    interface OnFileListListener {
        fun onPreListExecute()
        fun onFileExecuteResult(a_result: Boolean)
        fun onPostListExecute()
    }
    interface OnFileTaskListener {
        fun onResult(a_result: Boolean)
    }

    //-------------------------------------------------------------------//
    // Variable
    //-------------------------------------------------------------------//
    companion object {
        /**
         * Name of the parent-folder entry that PhDriveLocal puts first in a listing of any folder
         * other than the home root.
         */
        val UPPER_FOLDER_PATH = ".."
    }

    /**
     * Passed by reference to the backend, which clears and refills it, so it always shows the
     * backend's latest listing.
     */
    val fileList = ArrayList<PhFileItem>()

    private var drive: PhDriveInterface

    //-------------------------------------------------------------------//
    // Constructor
    //-------------------------------------------------------------------//
    constructor(a_driveType: PhDriveType) {
        // The when is exhaustive over PhDriveType, so each new enum value needs a branch here.
        drive = when (a_driveType) {
            PhDriveType.LOCAL  -> PhDriveLocal(fileList)
            PhDriveType.GOOGLE -> PhDriveGoogle(fileList)
        }
    }


    //-------------------------------------------------------------------//
    // Public Function
    //-------------------------------------------------------------------//
    fun init(a_context: Context, a_listener: OnInitListener) {
        drive.init(a_context, a_listener)
    }

    fun setFileFilter(a_filter: PhFileFilter) {
        drive.setFileFilter(a_filter)
    }

    @Throws(PhException.NotExistException::class)
    fun onUpdate(a_context: Context, a_listener: OnFileListListener) {
        // Re-lists the backend's current path without moving, so a filter set through
        // setFileFilter takes effect.
        val strCurPath = drive.getStrCurPath()
        drive.getFile(a_context, strCurPath, a_listener)
    }

    fun onSelect(a_context: Context, a_position: Int, a_listener: OnFileListListener) {
        // A position outside the current list throws IndexOutOfBoundsException.
        val item = fileList[a_position]
        drive.onSelect(a_context, item, a_listener)
    }

    fun onMoveTo(a_context: Context, a_strTargetPath: String, a_listener: OnFileTaskListener) {
        drive.onMoveTo(a_context, a_strTargetPath, a_listener)
    }

    fun getCurAbsPath() : String {
        return drive.getCurAbsPath()
    }
}
