/*
 * Maps a parsed session to a SessionEntity. The token and expiry pass through as given, possibly
 * null, while missing ids become -1.
 */
package com.fendevo.android.core.data.session.remote

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.session.SessionEntity

class SessionRemoteResponseMapper : Mapper<SessionJson, SessionEntity> {
    override fun mapTo(from: SessionJson): SessionEntity =
        SessionEntity(
            sessionToken = from.sessionToken,
            userId = from.userId ?: -1,
            whitelabelId = from.whitelabelId ?: -1,
            validUntil = from.validUntil
        )
}
