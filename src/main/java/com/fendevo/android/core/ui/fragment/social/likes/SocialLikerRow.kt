/*
 * Holds one liker's id, names and thumbnail hash, showing the alias unless it is empty.
 */
package com.fendevo.android.core.ui.fragment.social.likes

import com.fendevo.android.core.domain.Id

data class SocialLikerRow(
    val id: Id,
    val alias: String,
    val username: String,
    val thumbnailHash: String
) {
    val aliasOrUsername: String
        get() = if (alias.isEmpty()) username else alias
}
