/*
 * Reads, bulk-writes and empties four styling tables: colours, styles, fonts and colour arrays.
 * Each load returns a whole table, each insert writes a list with replace-on-conflict, and each
 * delete empties one table. replaceAll chains the four deletes before the four inserts.
 */
package com.fendevo.android.core.database.daos.styling

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fendevo.android.core.database.models.styling.Style
import com.fendevo.android.core.database.models.styling.StyleColor
import com.fendevo.android.core.database.models.styling.StyleColorArray
import com.fendevo.android.core.database.models.styling.StyleFont

@Dao
abstract class StylingDao {

    /**
     * Returns every row, with no ORDER BY, so in no guaranteed order; an empty table gives an
     * empty list.
     */
    @Query("SELECT * FROM StyleColor")
    abstract fun loadColors(): List<StyleColor>

    @Query("SELECT * FROM Style")
    abstract fun loadStyles(): List<Style>

    @Query("SELECT * FROM StyleFont")
    abstract fun loadFonts(): List<StyleFont>

    @Query("SELECT * FROM StyleColorArray")
    abstract fun loadColorArrays(): List<StyleColorArray>

    /**
     * REPLACE lets an incoming colour overwrite a stored row whose key it clashes with, instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertColors(items: List<StyleColor>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertStyles(items: List<Style>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertFonts(items: List<StyleFont>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertColorArrays(items: List<StyleColorArray>)

    @Query("DELETE FROM StyleColor")
    abstract fun deleteColors()

    @Query("DELETE FROM Style")
    abstract fun deleteStyles()

    @Query("DELETE FROM StyleFont")
    abstract fun deleteFonts()

    @Query("DELETE FROM StyleColorArray")
    abstract fun deleteColorArrays()

    /** Replaces the whole styling of the whitelabel in one transaction. */
    @Transaction
    open fun replaceAll(colors: List<StyleColor>, styles: List<Style>, fonts: List<StyleFont>, colorArrays: List<StyleColorArray>) {
        // All four tables are emptied before anything is inserted, so entries missing from the new
        // lists do not survive; an old colour absent from colors is gone afterwards.
        deleteColors()
        deleteStyles()
        deleteFonts()
        deleteColorArrays()
        insertColors(colors)
        insertStyles(styles)
        insertFonts(fonts)
        insertColorArrays(colorArrays)
    }
}
