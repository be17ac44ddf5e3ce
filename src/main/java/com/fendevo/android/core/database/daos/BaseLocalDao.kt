/*
 * Base DAO for tables keyed by localId that reads every row of tableName ordered by localId. The
 * rows come back either at once on the calling thread or as LiveData computed on Room's query
 * executor.
 */
package com.fendevo.android.core.database.daos

import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.fendevo.android.core.database.models.BaseLocalIdTable

abstract class BaseLocalDao<T : BaseLocalIdTable>(internal val tableName: String, internal val roomDatabase: RoomDatabase) :
    BaseIdDao<T>(tableName) {

    open fun getEntitiesSync(): MutableList<T> {
        val query = SimpleSQLiteQuery("SELECT * FROM $tableName ORDER BY localId ASC")
        return getEntitiesSync(query)
    }

    /**
     * Each read of this property builds a new ComputableLiveData, so each caller gets a separate
     * observable with its own background query.
     */
    val entities: LiveData<MutableList<T>>
        get() = object : ComputableLiveData<MutableList<T>>(roomDatabase.queryExecutor) {
            override fun compute(): MutableList<T> {
                // This runs on roomDatabase.queryExecutor rather than the main thread, reusing the
                // same ordered query as getEntitiesSync.
                return getEntitiesSync()
            }
        }.liveData as LiveData<MutableList<T>>
}
