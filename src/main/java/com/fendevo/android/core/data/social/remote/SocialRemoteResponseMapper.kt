/*
 * Converts a social post from the API, with its nested replies, into a SocialEntity. Every missing
 * field gets a neutral value: both dates fall back to Date(0), userId, likes and replies to 0,
 * isLiked and isRead to false, and text fields to an empty string.
 */
package com.fendevo.android.core.data.social.remote

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.social.SocialEntity
import com.fendevo.android.core.model.SocialAttachment
import java.util.Date

// isCurrentUser and isMoreAvailable start false; the repository sets them.
class SocialRemoteResponseMapper : Mapper<SocialJson, SocialEntity> {

    override fun mapTo(from: SocialJson): SocialEntity = SocialEntity(
        id = Id.parse(from.id),
        created = from.created ?: Date(0),
        modified = from.modified ?: Date(0),
        deleted = from.deleted,
        isa = from.isa.orEmpty(),
        message = from.message.orEmpty(),
        userId = from.userId ?: 0,
        parentId = Id.parse(from.parentId),
        parentIsa = from.parentIsa.orEmpty(),
        userName = from.userName.orEmpty(),
        userAlias = from.userAlias.orEmpty(),
        userPicture = from.userPicture.orEmpty(),
        isCurrentUser = false,
        isLiked = from.isLiked ?: false,
        isRead = from.isRead ?: false,
        likes = from.likes ?: 0,
        replies = from.replies ?: 0,
        attachments = from.attachments.orEmpty().map {
            // Every attachment carries the post's own id, or 0 when the post has none, next to its
            // hash, filename and MIME type.
            SocialAttachment(from.id ?: 0, it.hash.orEmpty(), it.filename.orEmpty(), it.mimeType.orEmpty())
        },
        repliesItems = from.repliesItems.orEmpty().map(::mapTo),
        isMoreAvailable = false
    )
}
