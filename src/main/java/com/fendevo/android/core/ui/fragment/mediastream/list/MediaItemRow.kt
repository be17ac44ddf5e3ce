/*
 * Wraps a media item entity unchanged, together with the name shown for its author.
 */
package com.fendevo.android.core.ui.fragment.mediastream.list

import com.fendevo.android.core.domain.mediastream.MediaItemEntity

data class MediaItemRow(
    val content: MediaItemEntity,
    val aliasOrUsername: String
)
