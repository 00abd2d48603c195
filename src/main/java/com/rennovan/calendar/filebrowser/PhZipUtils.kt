package com.rennovan.calendar.filebrowser

import android.content.Context
import com.rennovan.PhLog
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object PhZipUtils {
    private const val TAG = "PhZipUtils"

    /**
     * Writes context.filesDir + a_zipPath (e.g. "/backup/name.zip") holding a_file as one entry
     * under its own file name. An existing zip of that name is replaced.
     *
     * @return false when the zip could not be written; no partial zip is left then
     */
    fun compressToZip(a_context: Context, a_file: File, a_zipPath: String): Boolean {
        val zipFile = File(a_context.filesDir, a_zipPath)
        return try {
            zipFile.parentFile?.mkdirs()
            ZipOutputStream(zipFile.outputStream().buffered()).use { zos ->
                zos.putNextEntry(ZipEntry(a_file.name))
                a_file.inputStream().use { it.copyTo(zos) }
                zos.closeEntry()
            }
            true
        } catch (e: IOException) {
            PhLog.e(TAG, e.toString())
            zipFile.delete()
            false
        }
    }

    /**
     * Extracts every file entry of a_zipFile into a_destDir (entries naming a path outside it are
     * skipped).
     *
     * @return the extracted files, in entry order; empty when nothing could be read
     */
    fun decompressFromZip(a_zipFile: File, a_destDir: File): List<File> {
        val extractedFiles = ArrayList<File>()
        if (!a_zipFile.isFile) {
            return extractedFiles
        }

        try {
            a_destDir.mkdirs()
            val destPath = a_destDir.canonicalPath + File.separator
            ZipInputStream(a_zipFile.inputStream().buffered()).use { zis ->
                var entry = zis.nextEntry
                while (entry != null) {
                    val outFile = File(a_destDir, entry.name)
                    if (!entry.isDirectory && outFile.canonicalPath.startsWith(destPath)) {
                        outFile.parentFile?.mkdirs()
                        extractedFiles.add(outFile)
                        outFile.outputStream().use { zis.copyTo(it) }
                    }
                    zis.closeEntry()
                    entry = zis.nextEntry
                }
            }
        } catch (e: IOException) {
            // A damaged zip leaves nothing behind.
            PhLog.e(TAG, e.toString())
            extractedFiles.forEach { it.delete() }
            extractedFiles.clear()
        }
        return extractedFiles
    }
}
