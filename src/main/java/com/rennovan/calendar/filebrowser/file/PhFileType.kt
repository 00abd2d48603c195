/*
 * Lists the kinds of browser entry, each with a numeric value and an icon drawable.
 */
package com.rennovan.calendar.filebrowser.file

import com.rennovan.calendar.R

enum class PhFileType(val value: Int, val iconResId: Int) {
    FOLDER(1, R.drawable.ico_folder),
    FOLDER_UP(2, R.drawable.ico_folder_up),
    ETC(100, R.drawable.ico_file_etc),
}
