/*
 * Declares the write and raw-read operations that every entity DAO shares, and Room implements
 * them for each entity type. Writes take one entity or a list, and reads take a query built by the
 * caller and return typed rows.
 */
package com.fendevo.android.core.database.daos

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Writes and raw reads shared by the DAOs; subclasses keep their own table name.
 */
abstract class BaseIdDao<T>(tableName: String) {

    /**
     * On a key conflict the existing row is replaced by the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entities: List<T>)

    @Delete
    abstract fun delete(entity: T)

    @Delete
    abstract fun delete(entities: List<T>)

    @Update
    abstract fun update(entity: T)

    @Update
    abstract fun update(entities: List<T>)

    @RawQuery
    protected abstract fun deleteAll(query: SupportSQLiteQuery): Int

    @RawQuery
    protected abstract fun getAll(query: SupportSQLiteQuery): List<T>

    /**
     * Returns null when the query yields no row.
     */
    @RawQuery
    protected abstract fun getSingle(query: SupportSQLiteQuery): T?

    @RawQuery
    protected abstract fun getEntitiesSync(query: SupportSQLiteQuery): MutableList<T>
}
