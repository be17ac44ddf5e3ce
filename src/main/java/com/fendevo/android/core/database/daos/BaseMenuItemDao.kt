/*
 * Base DAO for tables whose rows belong to a menu through a menuId column. It deletes or reads the
 * rows of one menu, either at once or as LiveData. Queries are raw SQL text built from tableName
 * and the menuId. They are passed to deleteAll and the query overload of getEntitiesSync.
 */
package com.fendevo.android.core.database.daos

import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.fendevo.android.core.database.models.BaseMenuIdTable

abstract class BaseMenuItemDao<T : BaseMenuIdTable>(internal val tableName: String, internal val roomDatabase: RoomDatabase) :
    BaseIdDao<T>(tableName) {

    /*
     ******************************
     * Delete
     ******************************
     */

    fun deleteByMenuId(menuId: Int) {
        // menuId is an Int, so it lands in the SQL as a bare number: menuId 7 gives "DELETE FROM
        // <tableName> WHERE menuId = 7".
        val query = SimpleSQLiteQuery("DELETE FROM $tableName WHERE menuId = $menuId")
        deleteAll(query)
    }

    /*
     ******************************
     * Get
     ******************************
     */

    open fun getEntitiesSync(menuId: Int): MutableList<T> {
        // Only rows of the given menu are returned, in ascending localId order; a menu with no
        // rows yields an empty list.
        val query = SimpleSQLiteQuery("SELECT * FROM $tableName WHERE menuId = $menuId ORDER BY localId ASC")
        return getEntitiesSync(query)
    }

    fun getEntities(menuId: Int): LiveData<MutableList<T>> {
        // A new LiveData is built on every call, and its compute step runs the menu query on
        // Room's query executor.
        return object : ComputableLiveData<MutableList<T>>(roomDatabase.queryExecutor) {
            override fun compute(): MutableList<T> {
                return getEntitiesSync(menuId)
            }
        }.liveData as LiveData<MutableList<T>>
    }

    protected abstract fun deleteByMenuId(query: SupportSQLiteQuery): Int
}
