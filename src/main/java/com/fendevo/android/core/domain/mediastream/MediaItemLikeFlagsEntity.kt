/*
 * Holds a media item's like count and whether the user liked it.
 */
package com.fendevo.android.core.domain.mediastream

import com.fendevo.android.core.domain.Id

data class MediaItemLikeFlagsEntity(
    val mediaItemId: Id,
    val likesCount: Int,
    val didUserLike: Boolean
)
