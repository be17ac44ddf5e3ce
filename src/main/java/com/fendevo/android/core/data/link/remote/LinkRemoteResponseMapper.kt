/*
 * Converts a link parsed from JSON into a domain link. Missing values get defaults: epoch dates,
 * zero for status and weight, empty strings and false flags.
 */
package com.fendevo.android.core.data.link.remote

import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.link.LinkEntity
import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme
import java.util.Date

class LinkRemoteResponseMapper : Mapper<LinkJson, LinkEntity> {
    /**
     * The numeric status is copied, while statusString is parsed by ItemStatus.from. The thumbnail
     * hash is wrapped by IncrowdScheme.THUMBNAIL only when it is present. Missing flags give
     * false, with an epoch flagModified.
     */
    override fun mapTo(from: LinkJson): LinkEntity =
        LinkEntity(
            id = Id.parse(from.id),
            menuId = MenuId.parse(from.menuId),
            publish = from.publish ?: Date(0),
            modified = from.modified ?: Date(0),
            status = from.status ?: 0,
            statusString = ItemStatus.from(from.statusString),
            url = from.url ?: "",
            isResolvable = from.resolvable ?: false,
            weight = from.weight ?: 0,
            title = from.title ?: "",
            target = from.target ?: "",
            thumbnailHash = from.thumbnailHash?.let { IncrowdScheme.THUMBNAIL.wrap("%s", it) } ?: "",
            flagOpened = from.flags?.opened ?: false,
            flagRead = from.flags?.marked_as_read ?: false,
            flagFavourite = from.flags?.marked_as_favourite ?: false,
            flagModified = from.flags?.modified ?: Date(0)
        )
}
