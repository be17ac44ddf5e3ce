/*
 * Room entity for one menu, holding its text, visibility, layout, weight and grouping settings
 * plus its graphics map.
 */
package com.fendevo.android.core.database.models.menu

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendevo.android.core.database.models.BaseLocalIdTable
import com.fendevo.android.core.model.MenuGraphic
import java.util.Date

/**
 * Unlike contact and location rows, this extends only BaseLocalIdTable, so a menu row has no
 * menuId of its own.
 */
@Entity
data class MenuTable(

    @PrimaryKey(autoGenerate = true)
    override val localId: Int = 0,

    val id: Int,

    val parentId: Int,

    val stringId: String,

    val created: Date,

    val modified: Date,

    val lastReset: Date,

    val description: String,

    val displayName: String,

    val displayNameLong: String,

    val hidden: Boolean,

    val type: String,

    val layout: String,

    val weight: Int,

    val groupBy: String,

    // Stored as JSON through MapMenuGraphicsConverter
    val graphics: Map<String, MenuGraphic>

) : BaseLocalIdTable()
