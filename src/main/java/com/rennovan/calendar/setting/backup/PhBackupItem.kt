/*
 * Holds one backup entry's title and date text for a list row.
 */
package com.rennovan.calendar.setting.backup

class PhBackupItem(
    val title : String,
    val date : String
)
