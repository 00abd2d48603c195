/*
 * Round-trips a JSON file through PhZipUtils compression and decompression, and checks that a cut
 * or missing zip gives an empty list.
 */
package com.rennovan.calendar.filebrowser

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhZipUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun zipOf(a_name: String, a_text: String): File {
        val json = File(context.cacheDir, a_name).apply { writeText(a_text) }
        // compressToZip takes the path relative to filesDir, so the zip is read back from
        // filesDir/backup.
        assertTrue(PhZipUtils.compressToZip(context, json, "/backup/" + json.nameWithoutExtension + ".zip"))
        return File(context.filesDir, "backup/" + json.nameWithoutExtension + ".zip")
    }

    @Test
    fun zipRoundTripKeepsNameAndContent() {
        val zip = zipOf("Calendar_1.json", "[{\"memo_title\":\"치과 예약\"}]")
        val out = File(context.cacheDir, "out")

        val files = PhZipUtils.decompressFromZip(zip, out)

        assertEquals(listOf(File(out, "Calendar_1.json")), files)
        assertEquals("[{\"memo_title\":\"치과 예약\"}]", files[0].readText())
    }

    @Test
    fun unreadableZipGivesNothing() {
        val out = File(context.cacheDir, "out")
        // 5000 characters make the zip larger than 50 bytes, so cutting it to 50 removes part of
        // the data.
        val zip = zipOf("Calendar_2.json", "x".repeat(5000))
        zip.writeBytes(zip.readBytes().copyOf(50))

        assertEquals(emptyList<File>(), PhZipUtils.decompressFromZip(zip, out))
        assertFalse(File(out, "Calendar_2.json").exists())
        // A zip that does not exist also gives an empty list.
        assertEquals(emptyList<File>(), PhZipUtils.decompressFromZip(File(context.filesDir, "none.zip"), out))
    }
}
