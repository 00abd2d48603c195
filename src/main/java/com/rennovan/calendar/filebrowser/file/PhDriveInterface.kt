/*
 * Contract that PhDrive calls on its backend. A backend keeps a current path and a file filter,
 * lists a folder into a list it shares with PhDrive, reacts to a selected item and moves a file to
 * a target path. Results come back through listener callbacks, not return values.
 */
package com.rennovan.calendar.filebrowser.file

import android.content.Context
import com.rennovan.calendar.filebrowser.file.PhDrive.OnFileListListener
import com.rennovan.calendar.filebrowser.file.PhDrive.OnFileTaskListener
import com.rennovan.calendar.filebrowser.file.PhDrive.OnInitListener

interface PhDriveInterface {
    fun init(a_context: Context, a_listener: OnInitListener)
    fun getStrCurPath(): String
    fun setStrCurPath(a_strCurPath: String)
    fun getFileFilter(): PhFileFilter
    fun setFileFilter(a_filter: PhFileFilter)

    fun getFile(a_context: Context, a_strPath: String, a_listener: OnFileListListener)

    fun onSelect(a_context: Context, a_fileItem: PhFileItem, a_listener: OnFileListListener)
    fun onMoveTo(a_context: Context, a_strTargetPath: String, a_listener: OnFileTaskListener)


    fun getCurAbsPath(): String
}
