/*
 * Holds one liking user's id, alias, username and thumbnail hash.
 */
package com.fendevo.android.core.domain.social

import com.fendevo.android.core.domain.Id

data class SocialLikerEntity(
    val id: Id,
    val alias: String,
    val username: String,
    val thumbnailHash: String
)
