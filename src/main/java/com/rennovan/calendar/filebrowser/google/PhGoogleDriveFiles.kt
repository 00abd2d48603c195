/*
 * Gson model of one page of a Drive file list; nextPageToken stays uninitialized when the response
 * omits it, so toString checks it before reading.
 */
package com.rennovan.calendar.filebrowser.google

import com.google.gson.annotations.SerializedName
import java.util.Arrays

internal class PhGoogleDriveFiles {
    @SerializedName("files")
    lateinit var files: Array<PhGoogleDriveFile>
    @SerializedName("kind")
    lateinit var kind: String
    @SerializedName("nextPageToken")
    lateinit var nextPageToken: String

    override fun toString(): String {
        return "PhGoogleDriveFiles <nextPageToken = ${if (::nextPageToken.isInitialized) nextPageToken else null}, " +
            "files = ${Arrays.toString(files)}>"
    }
}
