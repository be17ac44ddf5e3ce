/*
 * Converts an event parsed from JSON into a domain event. Every missing field gets a default:
 * epoch dates, empty strings, false, zero or no attachments.
 */
package com.fendevo.android.core.data.event.remote

import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.data.message.remote.toAttachment
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.event.EventEntity
import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme
import java.util.Date

internal class EventRemoteResponseMapper : Mapper<EventJson, EventEntity> {
    /**
     * moreAvailable is always false here; EventDataRepository sets it later on the last event of
     * each page. Missing flags give false and an epoch flagModified. Each attachment is built with
     * the event id, or with -1 when the id is missing. The thumbnail hash is wrapped by
     * IncrowdScheme.THUMBNAIL only when it is present.
     */
    override fun mapTo(from: EventJson): EventEntity =
        EventEntity(
            id = Id.parse(from.id),
            menuId = MenuId.parse(from.menuId),
            modified = from.modified ?: Date(0),
            published = from.published ?: Date(0),
            date = from.date ?: Date(0),
            title = from.title ?: "",
            author = from.author ?: "",
            content = from.content ?: "",
            moreAvailable = false,
            wasPush = from.wasPush ?: false,
            flagOpened = from.flags?.opened ?: false,
            flagRead = from.flags?.marked_as_read ?: false,
            flagFavourite = from.flags?.marked_as_favourite ?: false,
            flagModified = from.flags?.modified ?: Date(0),
            status = ItemStatus.from(from.status),
            thumbnailHash = from.thumbnailHash?.let { IncrowdScheme.THUMBNAIL.wrap("%s", it) } ?: "",
            feedbackCount = from.socialCount ?: 0,
            feedbackReadEnabled = from.feedbackReadEnabled ?: false,
            feedbackWriteEnabled = from.feedbackWriteEnabled ?: false,
            feedbackVoteEnabled = from.feedbackVoteEnabled ?: false,
            attachments = from.attachments?.map { it.toAttachment(from.id ?: -1) } ?: emptyList()
        )
}
