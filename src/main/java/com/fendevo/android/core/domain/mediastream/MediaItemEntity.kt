package com.fendevo.android.core.domain.mediastream

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

// One media stream post. isMoreAvailable marks the last item before a gap of not yet loaded items.
data class MediaItemEntity(
    val id: Id,
    val menuId: MenuId,
    val created: Date,
    val modified: Date,
    val message: String,
    val likes: Int,
    val isLiked: Boolean,
    val userId: Int,
    val userName: String,
    val userAlias: String,
    val isCurrentUser: Boolean,
    val attachments: List<MediaAttachmentEntity>,
    val isMoreAvailable: Boolean
)
