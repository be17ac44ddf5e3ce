/*
 * Defines the request bodies for login and notification settings, and the parsed session reply.
 * That reply carries the token, ids, expiry and the embedded user.
 */
package com.fendevo.android.core.data.session.remote

import com.fendevo.android.core.data.common.remote.BaseResponse
import com.fendevo.android.core.data.user.remote.UserJson
import java.util.Date

class LoginRequest(val username: String, val password: String, val whitelabel: String)

class NotificationSettingsRequest(val token: String, val enabled: Boolean, val version: Int, val platform: String)

class SessionJson {
    var sessionToken: String? = null
    var userId: Int? = null
    var whitelabelId: Int? = null
    var validUntil: Date? = null
    /**
     * The embedded user, which is turned into a UserEntity at login.
     */
    var user: UserJson? = null
}

class SessionResponse : BaseResponse() {
    var item: SessionJson? = null
}
