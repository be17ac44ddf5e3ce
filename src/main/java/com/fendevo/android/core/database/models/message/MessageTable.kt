/*
 * Declares a Room entity holding one message per row: content, author, feedback settings and
 * pinning, plus local opened, read and favourite flags with a flagModified date.
 */
package com.fendevo.android.core.database.models.message

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendevo.android.core.database.models.BaseMenuIdTable
import java.util.Date

/**
 * Room generates localId on insert when it is left at 0, and because id is not the key, duplicate
 * ids are not rejected.
 */
@Entity
data class MessageTable(

    @PrimaryKey(autoGenerate = true)
    override val localId: Int = 0,

    override val id: Int,

    override val menuId: Int,

    val modified: Date,

    val published: Date,

    val title: String,

    val author: String,

    val content: String,

    val moreAvailable: Boolean,

    val wasPush: Boolean,

    val flagOpened: Boolean,

    val flagRead: Boolean,

    val flagFavourite: Boolean,

    val flagModified: Date,

    val status: String,

    val thumbnailHash: String,

    val featureHash: String,

    val feedbackCount: Int,

    val feedbackReadEnabled: Boolean,

    val feedbackWriteEnabled: Boolean,

    val feedbackVoteEnabled: Boolean,

    val isPinned: Boolean

) : BaseMenuIdTable()
