/*
 * Turns a timeline entry from the API into a TimelineEntity and gives each missing value a neutral
 * replacement: empty text, false flags, and Date(0) for both dates.
 */
package com.fendevo.android.core.data.timeline.remote

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.timeline.TimelineEntity
import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme
import java.util.Date

class TimelineRemoteResponseMapper : Mapper<TimelineJson, TimelineEntity> {

    override fun mapTo(from: TimelineJson): TimelineEntity = TimelineEntity(
        id = Id.parse(from.id),
        menuId = MenuId.parse(from.menuId),
        isa = from.isa.orEmpty(),
        title = from.title.orEmpty(),
        subtitle = from.subtitle.orEmpty(),
        parentTitle = from.parentTitle.orEmpty(),
        author = from.author.orEmpty(),
        thumbnailHash = from.thumbnailHash?.let { IncrowdScheme.THUMBNAIL.wrap("%s", it) }.orEmpty(),
        featureHash = from.featureHash?.let { IncrowdScheme.FEATURE.wrap("%s", it) }.orEmpty(),
        isFeatureVideo = from.isFeatureVideo ?: false,
        modified = from.modified ?: Date(0),
        date = from.date ?: Date(0),
        markedAsRead = from.markedAsRead ?: false,
        wasPush = from.wasPush ?: false,
        isSeeMore = from.isSeeMore ?: false
    )
}
