/*
 * Room DAO for LinkTable rows with two single-row lookups within a menu.
 */
package com.fendevo.android.core.database.daos.link

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.fendevo.android.core.database.daos.BaseMenuItemDao
import com.fendevo.android.core.database.models.link.LinkTable

@Dao
abstract class LinkDao(db: RoomDatabase) : BaseMenuItemDao<LinkTable>("LinkTable", db) {

    /**
     * Sorting ascending on modified and keeping one row yields the earliest-modified link in the
     * menu, or null when the menu has none.
     */
    @Query("SELECT * FROM LinkTable WHERE menuId=:menuId ORDER BY modified ASC LIMIT 1")
    abstract fun loadLastInMenu(menuId: Int): LinkTable?

    fun getEntity(menuId: Int, id: Int): LinkTable? =
        getSingle(SimpleSQLiteQuery("SELECT * FROM LinkTable WHERE menuId = ? AND id = ?", arrayOf<Any>(menuId, id)))
}
