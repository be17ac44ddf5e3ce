/*
 * Declares the Room database over ten entity tables, six for content and four for styling, with
 * one DAO accessor per area.
 */
package com.fendevo.android.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.fendevo.android.core.database.converters.DateConverter
import com.fendevo.android.core.database.converters.MapMenuGraphicsConverter
import com.fendevo.android.core.database.daos.contact.ContactDao
import com.fendevo.android.core.database.daos.event.EventDao
import com.fendevo.android.core.database.daos.link.LinkDao
import com.fendevo.android.core.database.daos.location.LocationDao
import com.fendevo.android.core.database.daos.menu.MenuDao
import com.fendevo.android.core.database.daos.message.MessageDao
import com.fendevo.android.core.database.daos.styling.StylingDao
import com.fendevo.android.core.database.models.contact.ContactTable
import com.fendevo.android.core.database.models.event.EventTable
import com.fendevo.android.core.database.models.link.LinkTable
import com.fendevo.android.core.database.models.location.LocationTable
import com.fendevo.android.core.database.models.menu.MenuTable
import com.fendevo.android.core.database.models.message.MessageTable
import com.fendevo.android.core.database.models.styling.Style
import com.fendevo.android.core.database.models.styling.StyleColor
import com.fendevo.android.core.database.models.styling.StyleColorArray
import com.fendevo.android.core.database.models.styling.StyleFont

/** The app's local store (file NAME). */
@Database(
    entities = [
        LinkTable::class, MessageTable::class, EventTable::class, MenuTable::class, ContactTable::class,
        LocationTable::class, Style::class, StyleColor::class, StyleFont::class, StyleColorArray::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Every entity field whose type SQLite cannot store directly has to go through one of these two
 * converters.
 */
@TypeConverters(DateConverter::class, MapMenuGraphicsConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor returns a single DAO per database instance, built on its first call.
     */
    abstract fun linkDao(): LinkDao
    abstract fun messageDao(): MessageDao
    abstract fun eventDao(): EventDao
    abstract fun menuDao(): MenuDao
    abstract fun contactDao(): ContactDao
    abstract fun locationDao(): LocationDao
    /**
     * This one DAO serves all four styling tables, as the loads and replaceAll in
     * StylingLocalDataSource show.
     */
    abstract fun stylingDao(): StylingDao

    companion object {
        /**
         * Choosing another file name here would open a separate, empty store; the existing data
         * would not move.
         */
        const val NAME = "incrowd.db"
    }
}
