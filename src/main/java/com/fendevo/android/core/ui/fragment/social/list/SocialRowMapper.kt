/*
 * Copies a social entity into a SocialRow field by field. Nested replies are mapped recursively
 * with the same method, so each reply row carries its own replies list.
 */
package com.fendevo.android.core.ui.fragment.social.list

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.social.SocialEntity

/**
 * Recursion depth follows the nesting of repliesItems; an empty list ends it.
 */
class SocialRowMapper : Mapper<SocialEntity, SocialRow> {
    // Replies are mapped with the same mapper.
    override fun mapTo(from: SocialEntity): SocialRow = SocialRow(
        id = from.id,
        created = from.created,
        modified = from.modified,
        deleted = from.deleted,
        isa = from.isa,
        message = from.message,
        userId = from.userId,
        parentId = from.parentId,
        parentIsa = from.parentIsa,
        userName = from.userName,
        userAlias = from.userAlias,
        userPicture = from.userPicture,
        isCurrentUser = from.isCurrentUser,
        isLiked = from.isLiked,
        isRead = from.isRead,
        likes = from.likes,
        replies = from.replies,
        attachments = from.attachments,
        repliesItems = from.repliesItems.map { mapTo(it) },
        isMoreAvailable = from.isMoreAvailable
    )
}
