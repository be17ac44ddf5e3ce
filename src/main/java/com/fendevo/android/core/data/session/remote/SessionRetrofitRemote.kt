/*
 * Performs the session calls over Retrofit. Login sends the credentials together with the
 * whitelabel string and requires an item in the reply. It then splits that item into a mapped
 * session and a user built from the embedded user data and userId.
 */
package com.fendevo.android.core.data.session.remote

import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.session.SessionRemoteDataSource
import com.fendevo.android.core.domain.session.SessionEntity
import com.fendevo.android.core.domain.user.UserEntity

class SessionRetrofitRemote(
    private val service: SessionRetrofitService,
    private val mapper: SessionRemoteResponseMapper
) : BaseRemote(), SessionRemoteDataSource {

    override suspend fun login(username: String, password: String, whitelabel: String): Pair<SessionEntity, UserEntity> {
        // A reply without an item throws IncrowdException instead of returning a partial session.
        val session = deliverErrorCall { service.login(LoginRequest(username, password, whitelabel)) }.item
            ?: throw IncrowdException(30, "Unable to parse/retrieve session from api")
        return mapper.mapTo(session) to UserEntity.fromSession(session.user, session.userId ?: -1)
    }

    override suspend fun logout(sessionToken: String): Boolean =
        deliverErrorCall { service.logout(sessionToken) }.result

    override suspend fun sendNotificationSettings(token: String, enabled: Boolean, version: Int): Boolean =
        deliverErrorCall {
            // platform is always "android" for this client.
            service.sendNotificationSettings(NotificationSettingsRequest(token, enabled, version, "android"))
        }.result
}
