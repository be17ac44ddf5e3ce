/*
 * Holds one social post or reply as shown in the lists, with author details, like and reply
 * counts, attachments and its nested replies. The var fields can change on the same instance, and
 * the equality that data classes give is what the reply adapter's DiffUtil callback compares.
 */
package com.fendevo.android.core.ui.fragment.social.list

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.model.SocialAttachment
import java.util.Date

data class SocialRow(
    val id: Id,
    val created: Date,
    val modified: Date,
    val deleted: Date?,
    val isa: String,
    val message: String,
    val userId: Int,
    val parentId: Id,
    val parentIsa: String,
    val userName: String,
    val userAlias: String,
    val userPicture: String,
    var isCurrentUser: Boolean,
    var isLiked: Boolean,
    var isRead: Boolean,
    var likes: Int,
    var replies: Int,
    val attachments: List<SocialAttachment>,
    val repliesItems: List<SocialRow>,
    var isMoreAvailable: Boolean,
) {
    /**
     * The alias, or the user name when the alias is empty
     */
    val aliasOrUsername: String
        get() = userAlias.ifEmpty { userName }

    /**
     * Gives the preview of at most the first three replies, e.g. 5 replies yield the first 3 and 2
     * replies yield both; the result is a subList view backed by repliesItems, not a copy.
     */
    fun getRepliesSmall(): List<SocialRow> =
        if (repliesItems.isEmpty())
            emptyList()
        else
            repliesItems.subList(0, MIN_SIZE_SMALL_REPLIES.coerceAtMost(repliesItems.size))

    companion object {
        // Upper bound on the preview size despite the name.
        const val MIN_SIZE_SMALL_REPLIES = 3
    }
}
