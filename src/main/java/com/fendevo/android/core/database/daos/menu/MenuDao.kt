/*
 * Reads one menu row by its id column, or deletes every menu row, by handing a raw SQL query to
 * the hooks that BaseLocalDao declares.
 */
package com.fendevo.android.core.database.daos.menu

import androidx.room.Dao
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.fendevo.android.core.database.daos.BaseLocalDao
import com.fendevo.android.core.database.models.menu.MenuTable

@Dao
abstract class MenuDao(db: RoomDatabase) : BaseLocalDao<MenuTable>("MenuTable", db) {

    fun getEntity(id: Int): MenuTable? =
        getSingle(SimpleSQLiteQuery("SELECT * FROM MenuTable WHERE id = ?", arrayOf<Any>(id)))

    fun clear() {
        deleteAll(SimpleSQLiteQuery("DELETE FROM MenuTable"))
    }
}
