/*
 * Room entity that caches one location under a menu, holding its display name, its timestamps and
 * its extra fields as JSON.
 */
package com.fendevo.android.core.database.models.location

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendevo.android.core.database.models.BaseMenuIdTable
import java.util.Date

@Entity
data class LocationTable(

    @PrimaryKey(autoGenerate = true)
    override val localId: Int = 0,

    override val id: Int,

    override val menuId: Int,

    val created: Date,

    val modified: Date,

    val displayName: String,

    // JSON object of the location's extra fields
    val extras: String

) : BaseMenuIdTable()
