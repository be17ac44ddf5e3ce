/*
 * Copies a stored link entity into the LinkRow that LinkDetailsViewModel reads, field by field
 * with no conversion. The target and the opened, read and favourite flags carried here decide how
 * the link opens and whether its flags get updated.
 */
package com.fendevo.android.core.ui.fragment.link

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.link.LinkEntity

class LinkRowMapper : Mapper<LinkEntity, LinkRow> {
    override fun mapTo(from: LinkEntity): LinkRow = LinkRow(
        id = from.id,
        menuId = from.menuId,
        publish = from.publish,
        modified = from.modified,
        status = from.status,
        statusString = from.statusString,
        url = from.url,
        isResolvable = from.isResolvable,
        weight = from.weight,
        title = from.title,
        target = from.target,
        thumbnailHash = from.thumbnailHash,
        flagOpened = from.flagOpened,
        flagRead = from.flagRead,
        flagFavourite = from.flagFavourite,
        flagModified = from.flagModified
    )
}
