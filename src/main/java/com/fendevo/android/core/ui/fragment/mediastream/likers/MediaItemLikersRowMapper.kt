/*
 * Turns each liker of a media item into a MediaItemUserRow holding the user id and a single name
 * to display.
 */
package com.fendevo.android.core.ui.fragment.mediastream.likers

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.mediastream.MediaUserEntity

class MediaItemLikersRowMapper : Mapper<MediaUserEntity, MediaItemUserRow> {
    // An empty alias falls back to the user name.
    override fun mapTo(from: MediaUserEntity): MediaItemUserRow =
        MediaItemUserRow(from.id, from.alias.ifEmpty { from.username })
}
