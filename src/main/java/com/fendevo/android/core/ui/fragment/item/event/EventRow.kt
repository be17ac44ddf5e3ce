package com.fendevo.android.core.ui.fragment.item.event

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.model.Attachment
import java.util.Date

/** One event, made by EventRowMapper. */
data class EventRow(
    val id: Id,
    val menuId: MenuId,
    val title: String,
    val author: String,
    val date: Date,
    val modified: Date,
    val content: String,
    val thumbnailHash: String,
    val wasPush: Boolean,
    val attachments: List<Attachment>,
    val flagOpened: Boolean,
    val flagRead: Boolean,
    val flagFavourite: Boolean,
    val feedbackCount: Int,
    val feedbackReadEnabled: Boolean,
    val feedbackWriteEnabled: Boolean,
    val feedbackVoteEnabled: Boolean
)
