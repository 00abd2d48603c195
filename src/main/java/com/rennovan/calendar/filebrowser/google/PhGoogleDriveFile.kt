package com.rennovan.calendar.filebrowser.google

import com.google.gson.annotations.SerializedName
import java.util.Arrays
import java.util.Date

/**
 * One file of a Drive v3 reply, filled by Gson. Only the fields asked for in the request are set;
 * reading a lateinit field the reply did not carry throws. Folders and Google documents have no
 * fileExtension or size, so those keep "" and 0.
 */
internal class PhGoogleDriveFile {
    @SerializedName("id")
    lateinit var id: String
    @SerializedName("name")
    lateinit var name: String
    @SerializedName("mimeType")
    lateinit var mimeType: String
    @SerializedName("fileExtension")
    var fileExtension: String = ""
    @SerializedName("size")
    var size: Long = 0
    @SerializedName("modifiedTime")
    lateinit var modifiedTime: Date
    @SerializedName("parents")
    var parents: Array<String>? = null

    override fun toString(): String {
        return "PhGoogleDriveFile <id = ${if (::id.isInitialized) id else null}, " +
            "name = ${if (::name.isInitialized) name else null}, parents = ${Arrays.toString(parents)}>"
    }
}
