/*
 * Copies a TimelineEntity into a TimelineRow one field at a time, with no conversion, so the row
 * keeps the entity's id, menu id, hashes, dates and read flag as they are. TimelinePageViewModel
 * applies it to every list the repository emits.
 */
package com.fendevo.android.core.ui.fragment.timeline

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.timeline.TimelineEntity

class TimelineRowMapper : Mapper<TimelineEntity, TimelineRow> {
    override fun mapTo(from: TimelineEntity): TimelineRow = TimelineRow(
        id = from.id,
        menuId = from.menuId,
        isa = from.isa,
        title = from.title,
        subtitle = from.subtitle,
        author = from.author,
        thumbnailHash = from.thumbnailHash,
        featureHash = from.featureHash,
        isFeatureVideo = from.isFeatureVideo,
        modified = from.modified,
        date = from.date,
        markedAsRead = from.markedAsRead,
        isSeeMore = from.isSeeMore
    )
}
