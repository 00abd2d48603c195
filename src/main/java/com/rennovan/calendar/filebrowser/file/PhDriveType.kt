/*
 * Chooses which backend PhDrive's constructor builds, PhDriveLocal or PhDriveGoogle.
 */
package com.rennovan.calendar.filebrowser.file

enum class PhDriveType {
    LOCAL,
    GOOGLE
}
