/*
 * Gson model holding the name and id Drive returns for an uploaded file.
 */
package com.rennovan.calendar.filebrowser.google

import com.google.gson.annotations.SerializedName

internal class PhGoogleUploadResult {
    @SerializedName("name")
    lateinit var name: String
    @SerializedName("id")
    lateinit var id: String

    override fun toString(): String {
        return "PhGoogleUploadResult <name = $name, id = $id>"
    }
}
