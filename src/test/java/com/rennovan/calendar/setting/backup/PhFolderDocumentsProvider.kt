/*
 * Stands in for a document provider in Robolectric tests, backed by a single real folder.
 * register() must run first: it sets the folder that every instance shares and installs the
 * provider under AUTHORITY. call() creates an empty file and hands back its URI. query() and
 * openFile() then map that URI's document id straight back to a file name in the same folder.
 */
package com.rennovan.calendar.setting.backup

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import java.io.File
import org.robolectric.Robolectric

/**
 * The storage behind the system's document pickers, one folder deep: document ids are file names
 * in dir, and "root" is dir itself. It answers the calls DocumentFile and ContentResolver make.
 */
class PhFolderDocumentsProvider : ContentProvider() {
    companion object {
        const val AUTHORITY = "com.rennovan.calendar.test.documents"
        /**
         * Lives in the companion, so every provider instance reads the same folder; any use before
         * register() throws UninitializedPropertyAccessException.
         */
        lateinit var dir: File

        fun register(a_dir: File) {
            // mkdirs() creates the folder and any missing parents, and leaves an existing folder
            // and its files untouched.
            dir = a_dir.apply { mkdirs() }
            val info = ProviderInfo().apply { authority = AUTHORITY }
            // Creating the provider with this ProviderInfo attaches it to AUTHORITY, so
            // ContentResolver calls on these URIs reach it.
            Robolectric.buildContentProvider(PhFolderDocumentsProvider::class.java).create(info)
        }

        fun treeUri(): Uri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root")
        fun documentUri(a_name: String): Uri = DocumentsContract.buildDocumentUri(AUTHORITY, a_name)
    }

    override fun onCreate() = true

    /** DocumentsContract.createDocument: "android:createDocument" with the parent under "uri". */
    override fun call(a_method: String, a_arg: String?, a_extras: Bundle?): Bundle? {
        // Neither a_method nor a_arg is read, so any call takes this create path; the parent URI
        // only supplies the tree for the returned URI.
        val parent = a_extras!!.getParcelable<Uri>("uri")!!
        val name = a_extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME)!!
        // If the name already exists, createNewFile() returns false and keeps the file, so a
        // repeated name gets the same file and URI.
        File(dir, name).createNewFile()
        // The document id is the bare name, e.g. "backup.db", which openFile() resolves to
        // File(dir, "backup.db").
        return Bundle().apply { putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, name)) }
    }

    override fun query(a_uri: Uri, a_projection: Array<String>?, a_selection: String?, a_selectionArgs: Array<String>?, a_sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(DocumentsContract.getDocumentId(a_uri))) }

    override fun openFile(a_uri: Uri, a_mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(dir, DocumentsContract.getDocumentId(a_uri)), ParcelFileDescriptor.parseMode(a_mode))

    override fun getType(a_uri: Uri): String? = null
    override fun insert(a_uri: Uri, a_values: ContentValues?): Uri? = null
    override fun delete(a_uri: Uri, a_selection: String?, a_selectionArgs: Array<String>?) = 0
    override fun update(a_uri: Uri, a_values: ContentValues?, a_selection: String?, a_selectionArgs: Array<String>?) = 0
}
