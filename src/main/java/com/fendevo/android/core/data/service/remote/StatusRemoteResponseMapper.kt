/*
 * Maps a parsed status into a StatusEntity, defaulting a missing id to -1 and missing texts to
 * empty strings.
 */
package com.fendevo.android.core.data.service.remote

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.service.StatusEntity

class StatusRemoteResponseMapper : Mapper<StatusJson, StatusEntity> {
    override fun mapTo(from: StatusJson): StatusEntity =
        StatusEntity(from.id ?: -1, from.title ?: "", from.message ?: "")
}
