/*
 * Room entity for one event that belongs to a menu. It holds the event's dates, title, author and
 * content, along with read, opened and favourite flags, a status string and feedback counts and
 * switches. id and menuId are indexed so lookups on either column avoid a full table scan.
 */
package com.fendevo.android.core.database.models.event

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendevo.android.core.database.models.BaseMenuIdTable
import java.util.Date

/**
 * With autoGenerate, inserting a row whose localId is the default 0 lets SQLite assign a new key.
 * The Date columns need a Room TypeConverter, since Room has no built-in mapping for Date.
 */
@Entity
data class EventTable(

        @PrimaryKey(autoGenerate = true)
        override val localId: Int = 0,

        @ColumnInfo(index = true)
        override val id: Int,

        @ColumnInfo(index = true)
        override val menuId: Int,

        // Body
        val modified: Date,

        val published: Date,

        val date: Date,

        val title: String,

        val author: String,

        val content: String,

        val moreAvailable: Boolean,

        val wasPush: Boolean,

        // Flags
        val flagOpened: Boolean,

        val flagRead: Boolean,

        val flagFavourite: Boolean,

        val flagModified: Date,

        // Status
        val status: String,

        val thumbnailHash: String,

        // Feedback
        val feedbackCount: Int,

        val feedbackReadEnabled: Boolean,

        val feedbackWriteEnabled: Boolean,

        val feedbackVoteEnabled: Boolean

) : BaseMenuIdTable()
