/*
 * Declares the session calls. Login yields both the session and the user, while logout and the
 * notification-settings upload each return a boolean.
 */
package com.fendevo.android.core.data.session

import com.fendevo.android.core.domain.session.SessionEntity
import com.fendevo.android.core.domain.user.UserEntity

interface SessionRemoteDataSource {
    suspend fun login(username: String, password: String, whitelabel: String): Pair<SessionEntity, UserEntity>
    suspend fun logout(sessionToken: String): Boolean
    suspend fun sendNotificationSettings(token: String, enabled: Boolean, version: Int): Boolean
}
