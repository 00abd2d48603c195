/*
 * Checks that only the last name's extension is cut, so a dot in a folder name such as "v1.2"
 * stays.
 */
package com.rennovan.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class PhFileUtilsTest {
    @Test
    fun nameWithoutExtKeepsADottedFolder() {
        assertEquals("/sdcard/v1.2/notes", PhFileUtils.getFileNameWithoutExt("/sdcard/v1.2/notes"))
        assertEquals("/sdcard/v1.2/old", PhFileUtils.getFileNameWithoutExt("/sdcard/v1.2/old.db"))
    }
}
