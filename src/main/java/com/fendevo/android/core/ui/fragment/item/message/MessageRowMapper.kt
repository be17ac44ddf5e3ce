/*
 * Copies a stored message entity field by field into the row type the message list displays;
 * MessageViewModel applies it to every entity the repository emits for a menu.
 */
package com.fendevo.android.core.ui.fragment.item.message

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.message.MessageEntity

class MessageRowMapper : Mapper<MessageEntity, MessageRow> {
    /**
     * Every field is passed by name with no conversion, so a field added to MessageRow must also
     * be set here.
     */
    override fun mapTo(from: MessageEntity): MessageRow = MessageRow(
        id = from.id,
        menuId = from.menuId,
        title = from.title,
        author = from.author,
        published = from.published,
        content = from.content,
        attachments = from.attachments,
        wasPush = from.wasPush,
        isPinned = from.isPinned,
        flagOpened = from.flagOpened,
        flagRead = from.flagRead,
        flagFavourite = from.flagFavourite,
        thumbnailHash = from.thumbnailHash,
        featureHash = from.featureHash,
        feedbackCount = from.feedbackCount,
        feedbackReadEnabled = from.feedbackReadEnabled,
        feedbackWriteEnabled = from.feedbackWriteEnabled,
        feedbackVoteEnabled = from.feedbackVoteEnabled
    )
}
