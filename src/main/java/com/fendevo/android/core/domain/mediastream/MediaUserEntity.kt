/*
 * Holds a media stream user's id, alias and user name.
 */
package com.fendevo.android.core.domain.mediastream

import com.fendevo.android.core.domain.Id

data class MediaUserEntity(
    val id: Id,
    val alias: String,
    val username: String
)
