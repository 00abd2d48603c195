package com.rennovan.calendar.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.rennovan.calendar.database.dao.PhMemoDao
import com.rennovan.calendar.database.entity.PhMemoEntity

/**
 * Raising this version needs a matching Migration added to the builder below, because Room only
 * upgrades a file along registered steps.
 */
@Database(
    entities = [
        PhMemoEntity::class
    ], version = 8
)
abstract class PhDatabase : RoomDatabase() {
    /**
     * Connect the database to the DAO.
     */
    abstract fun memoDao(): PhMemoDao

    companion object {
        @Volatile
        private var instance : PhDatabase? = null

        /**
         * Returns the shared database and builds it on the first call. It uses the application
         * context so the instance does not keep an activity alive.
         */
        fun getInstance(context: Context): PhDatabase? {
            if (null == instance) {
                synchronized (PhDatabase::class) {
                    // Each migration moves one version, and Room chains them. For example, a
                    // version 4 file runs 4→5, 5→6, 6→7 and 7→8 in order. A thread that waited
                    // here finds the instance the other one built.
                    if (null == instance) instance = Room.databaseBuilder(
                        context.applicationContext,
                        PhDatabase::class.java,
                        "phcalendar.db"
                    ).addMigrations(MIGRATION_2_3)
                        .addMigrations(MIGRATION_3_4)
                        .addMigrations(MIGRATION_4_5)
                        .addMigrations(MIGRATION_5_6)
                        .addMigrations(MIGRATION_6_7)
                        .addMigrations(MIGRATION_7_8)
                        .build()
                }
            }
            return instance
        }

        /**
         * Closes the database and drops the reference, so the next getInstance call builds a new
         * one.
         */
        fun destroyInstance() {
            instance?.close()
            instance = null
        }

        /**
         * Version 3 changed no tables, but a version 2 file still needs a registered step to move
         * forward.
         */
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate( a_database: SupportSQLiteDatabase ) {
                // No table changes in version 3
            }
        }
        /**
         * NOT NULL DEFAULT 0 fills rows that already exist. The default must match the entity's
         * defaultValue = "0", or Room's schema check fails when the database opens.
         */
        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(a_database: SupportSQLiteDatabase ) {
                // Added new column in version 4
                a_database.execSQL( "ALTER TABLE phcalendar ADD COLUMN memo_repeat INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Rows upgraded here get 0 in all three new alarm slots.
         */
        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(a_database: SupportSQLiteDatabase ) {
                // Added new column in version 5
                a_database.execSQL( "ALTER TABLE phcalendar ADD COLUMN alarm_1 INTEGER NOT NULL DEFAULT 0")
                a_database.execSQL( "ALTER TABLE phcalendar ADD COLUMN alarm_2 INTEGER NOT NULL DEFAULT 0")
                a_database.execSQL( "ALTER TABLE phcalendar ADD COLUMN alarm_3 INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(a_database: SupportSQLiteDatabase ) {
                // Added new column in version 6
                a_database.execSQL( "ALTER TABLE phcalendar ADD COLUMN alarm_4 INTEGER NOT NULL DEFAULT 0")
                a_database.execSQL( "ALTER TABLE phcalendar ADD COLUMN alarm_5 INTEGER NOT NULL DEFAULT 0")
                a_database.execSQL( "ALTER TABLE phcalendar ADD COLUMN alarm_6 INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(a_database: SupportSQLiteDatabase) {
                // Added new column in version 7
                a_database.execSQL( "ALTER TABLE phcalendar ADD COLUMN memo_date_count_value INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(a_database: SupportSQLiteDatabase) {
                // Added new column in version 8
                a_database.execSQL( "ALTER TABLE phcalendar ADD COLUMN memo_custom_repeat_value INTEGER NOT NULL DEFAULT 0")
            }
        }
    } // end of companion object
} // end of abstract class PhDatabase : RoomDatabase()
