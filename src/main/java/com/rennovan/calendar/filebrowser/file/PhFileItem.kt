/*
 * Describes one file-browser entry: setFileInfo fills it from a java.io.File, setting type, name,
 * extension, size and formatted time, and getAbsolutePath rejoins path, name and ext, or returns
 * the parent of path for a FOLDER_UP entry.
 */
package com.rennovan.calendar.filebrowser.file

import android.content.Context
import com.rennovan.utils.PhFileUtils
import java.io.File

class PhFileItem {
    var type: PhFileType = PhFileType.ETC
    var isFolder: Boolean = false

    var name: String = ""
    /**
     * This setter also refreshes strSize, which has no other setter.
     */
    var size: Long = 0
        set(a_size) {
            field = a_size
            strSize = PhFileUtils.getSizeString(a_size)
        }
    var time: Long = 0
    var path: String = ""
    var ext: String = ""

    var strSize: String? = null
        private set
    var strTime: String? = null

    fun getAbsolutePath(): String {
        return if (type == PhFileType.FOLDER_UP) {
            // parent folder: drop the trailing "/" and the last path segment
            var path = this.path
            path = path.substring(0, path.length - 1)
            // For path "/a/b/", the previous step gives "/a/b" and this one "/a/"; an empty path
            // makes the substring throw.
            path = path.substring(0, path.lastIndexOf("/") + 1)

            path
        } else {
            // A folder's path ends with "/"; a file with no extension has no "." either.
            if (ext.length == 0) {
                path + name + if (isFolder) "/" else ""
            } else {
                path + name + "." + ext
            }
        }
    }

    fun setFileInfo(a_context: Context, a_file: File) {
        isFolder = a_file.isDirectory
        time = a_file.lastModified()
        strTime = PhFileUtils.getTimeString(a_context, time)

        if (isFolder) {
            type = PhFileType.FOLDER
            size = 0
            name = a_file.name
        } else {
            type = PhFileType.ETC
            size = a_file.length()
            // Split here so getAbsolutePath can rejoin name and ext with a dot.
            name = a_file.nameWithoutExtension
            ext = a_file.extension
        }
    }
}
