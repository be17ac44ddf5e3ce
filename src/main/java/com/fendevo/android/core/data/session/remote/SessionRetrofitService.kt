/*
 * Declares the session endpoints. Login creates a session from a JSON body, logout deletes the
 * session named by its token header, and notification settings are updated with a PUT.
 */
package com.fendevo.android.core.data.session.remote

import com.fendevo.android.core.data.common.remote.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Logout takes the token explicitly in the Session-Token header instead of reading it from the
 * current session state.
 */
interface SessionRetrofitService {

    // POST session {username, password, whitelabel} -> {item: SessionJson}
    @POST("session")
    suspend fun login(@Body body: LoginRequest): Response<SessionResponse>

    // DELETE session, for the token given (the local session is already gone)
    @DELETE("session")
    suspend fun logout(@Header("Session-Token") sessionToken: String): Response<BaseResponse>

    // PUT session/notification {token, enabled, version, platform}
    @PUT("session/notification")
    suspend fun sendNotificationSettings(@Body body: NotificationSettingsRequest): Response<BaseResponse>
}
