/*
 * Builds the list row for a media stream item, keeping the whole entity and adding the author name
 * the list displays.
 */
package com.fendevo.android.core.ui.fragment.mediastream.list

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.mediastream.MediaItemEntity

class MediaItemRowMapper : Mapper<MediaItemEntity, MediaItemRow> {
    // An empty alias falls back to the user name.
    override fun mapTo(from: MediaItemEntity): MediaItemRow =
        MediaItemRow(from, from.userAlias.ifEmpty { from.userName })
}
