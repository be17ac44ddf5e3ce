/*
 * A liker's user id paired with the one name the list shows.
 */
package com.fendevo.android.core.ui.fragment.mediastream.likers

import com.fendevo.android.core.domain.Id

data class MediaItemUserRow(
    val userId: Id,
    val aliasOrUsername: String
)
