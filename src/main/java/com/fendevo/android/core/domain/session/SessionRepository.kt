/*
 * Declares the session calls: login suspends and returns the new session, while logout and
 * sendNotificationSettings return at once and finish their server work in the background.
 */
package com.fendevo.android.core.domain.session

import com.fendevo.android.core.data.BaseRepository

interface SessionRepository : BaseRepository {
    /** Logs in to the last selected whitelabel, stores the session in LibraryApp and the user in UserRepository. */
    suspend fun login(username: String, password: String): SessionEntity

    /** Ends the session on the server in the background and forgets it locally at once. */
    fun logout()

    /** Sends the push token and the user's notification switch in the background. */
    fun sendNotificationSettings()
}
