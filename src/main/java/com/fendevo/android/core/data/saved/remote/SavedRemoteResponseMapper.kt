/*
 * Maps a parsed SavedJson into a SavedEntity with no nulls: missing strings become empty, booleans
 * become false and the date becomes the epoch.
 */
package com.fendevo.android.core.data.saved.remote

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.saved.SavedEntity
import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme
import java.util.Date

class SavedRemoteResponseMapper : Mapper<SavedJson, SavedEntity> {

    /**
     * A present thumbnail hash is wrapped by the image-loader THUMBNAIL scheme. A missing one
     * becomes "" rather than a wrapped empty value.
     */
    override fun mapTo(from: SavedJson): SavedEntity = SavedEntity(
        id = Id.parse(from.id),
        menuId = MenuId.parse(from.menuId),
        isa = from.isa.orEmpty(),
        title = from.title.orEmpty(),
        parentTitle = from.parentTitle.orEmpty(),
        date = from.date ?: Date(0),
        wasPush = from.wasPush ?: false,
        isFavourite = from.isFavourite ?: false,
        thumbnailHash = from.thumbnailHash?.let { IncrowdScheme.THUMBNAIL.wrap("%s", it) }.orEmpty()
    )
}
