package com.fendevo.android.core.database.models.link

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendevo.android.core.database.models.BaseMenuIdTable
import java.util.Date

/**
 * Room assigns localId on insert while it stays 0; the Date columns need a registered type
 * converter.
 */
@Entity
data class LinkTable(

    @PrimaryKey(autoGenerate = true)
    override val localId: Int = 0,

    override val id: Int,

    override val menuId: Int,

    val publish: Date,

    val modified: Date,

    val status: Int,

    val statusString: String,

    val url: String,

    val isResolvable: Boolean,

    val weight: Int,

    val title: String,

    val target: String,

    val thumbnailHash: String,

    val flagOpened: Boolean,

    val flagRead: Boolean,

    val flagFavourite: Boolean,

    val flagModified: Date

) : BaseMenuIdTable()
