/*
 * Room DAO for EventTable rows that adds a lookup of one event by menu and id.
 */
package com.fendevo.android.core.database.daos.event

import androidx.room.Dao
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.fendevo.android.core.database.daos.BaseMenuItemDao
import com.fendevo.android.core.database.models.event.EventTable

@Dao
abstract class EventDao(db: RoomDatabase) : BaseMenuItemDao<EventTable>("EventTable", db) {

    /**
     * Binds menuId and id as query arguments and returns the first matching row, or null.
     */
    fun getEntity(menuId: Int, id: Int): EventTable? =
        getSingle(SimpleSQLiteQuery("SELECT * FROM EventTable WHERE menuId = ? AND id = ?", arrayOf<Any>(menuId, id)))
}
