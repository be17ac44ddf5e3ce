package com.fendevo.android.core.ui.fragment.item.message

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.model.Attachment
import java.util.Date

/** One message, made by MessageRowMapper. */
data class MessageRow(
    val id: Id,
    val menuId: MenuId,
    val title: String,
    val author: String,
    val published: Date,
    val content: String,
    val attachments: List<Attachment>,
    val wasPush: Boolean,
    val isPinned: Boolean,
    val flagOpened: Boolean,
    val flagRead: Boolean,
    val flagFavourite: Boolean,
    val thumbnailHash: String,
    val featureHash: String,
    val feedbackCount: Int,
    val feedbackReadEnabled: Boolean,
    val feedbackWriteEnabled: Boolean,
    val feedbackVoteEnabled: Boolean
)
