/*
 * Room DAO for LocationTable rows that takes all behaviour from BaseMenuItemDao bound to the
 * LocationTable name.
 */
package com.fendevo.android.core.database.daos.location

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.fendevo.android.core.database.daos.BaseMenuItemDao
import com.fendevo.android.core.database.models.location.LocationTable

@Dao
abstract class LocationDao(db: RoomDatabase) : BaseMenuItemDao<LocationTable>("LocationTable", db)
