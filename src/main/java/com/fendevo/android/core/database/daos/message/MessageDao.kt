/*
 * Reads messages scoped to a menu through BaseMenuItemDao: one message by menu and id, or the
 * latest one stored for a menu.
 */
package com.fendevo.android.core.database.daos.message

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.fendevo.android.core.database.daos.BaseMenuItemDao
import com.fendevo.android.core.database.models.message.MessageTable

@Dao
abstract class MessageDao(db: RoomDatabase) : BaseMenuItemDao<MessageTable>("MessageTable", db) {

    /**
     * Latest means highest localId: localIds 3 and 7 in one menu give 7, and a menu with no rows
     * gives null.
     */
    @Query("SELECT * FROM MessageTable WHERE menuId=:menuId ORDER BY localId DESC LIMIT 1")
    abstract fun loadLastInMenu(menuId: Int): MessageTable?

    fun getEntity(menuId: Int, id: Int): MessageTable? =
        getSingle(SimpleSQLiteQuery("SELECT * FROM MessageTable WHERE menuId = ? AND id = ?", arrayOf<Any>(menuId, id)))
}
