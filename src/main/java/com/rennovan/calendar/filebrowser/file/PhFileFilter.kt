/*
 * Listing filters. DB_ZIP_ONLY's arrFilter holds its two allowed extensions.
 */
package com.rennovan.calendar.filebrowser.file

enum class PhFileFilter(val value: Int, val arrFilter: Array<String>) {
    NONE(value = 0, arrFilter = arrayOf("")),
    DB_ZIP_ONLY(value = 1, arrFilter = arrayOf("db", "zip"))
}
