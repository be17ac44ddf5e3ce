/*
 * Turns a stored event into an EventRow by copying every field one to one, with no defaults or
 * conversion. EventViewModel maps each event of the menu this way whenever the repository emits a
 * new list.
 */
package com.fendevo.android.core.ui.fragment.item.event

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.event.EventEntity

class EventRowMapper : Mapper<EventEntity, EventRow> {
    override fun mapTo(from: EventEntity): EventRow = EventRow(
        id = from.id,
        menuId = from.menuId,
        title = from.title,
        author = from.author,
        date = from.date,
        modified = from.modified,
        content = from.content,
        thumbnailHash = from.thumbnailHash,
        wasPush = from.wasPush,
        attachments = from.attachments,
        flagOpened = from.flagOpened,
        flagRead = from.flagRead,
        flagFavourite = from.flagFavourite,
        feedbackCount = from.feedbackCount,
        feedbackReadEnabled = from.feedbackReadEnabled,
        feedbackWriteEnabled = from.feedbackWriteEnabled,
        feedbackVoteEnabled = from.feedbackVoteEnabled
    )
}
