/*
 * Drives login, logout and the upload of notification settings, keeping the app-wide session and
 * the user repository in step. Login stores the new session and user before returning. Logout
 * clears both at once and only afterwards revokes the old token on the server in a background job,
 * so the local state does not wait on the network. Notification settings are sent in the
 * background, and only for a valid session with a current user.
 */
package com.fendevo.android.core.data.session

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.domain.session.SessionEntity
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.domain.user.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SessionDataRepository(
    private val remote: SessionRemoteDataSource,
    private val userRepository: UserRepository,
    private val externalScope: CoroutineScope
) : BaseDataRepository(), SessionRepository {

    override suspend fun login(username: String, password: String): SessionEntity {
        val (session, user) = remote.login(username, password, LibraryApp.getCurrent().lastWhitelabelString)
        LibraryApp.getCurrent().setSession(session)
        userRepository.setUser(user)
        return session
    }

    override fun logout() {
        // The token is read before setSession(null) because the server-side logout still needs it
        // after the local session is gone.
        val sessionToken = LibraryApp.getCurrent().currentSession?.sessionToken
        LibraryApp.getCurrent().setSession(null)
        userRepository.setUser(null)
        if (sessionToken != null) {
            externalScope.launch(Dispatchers.IO + innerHandler) { remote.logout(sessionToken) }
        }
    }

    override fun sendNotificationSettings() {
        val app = LibraryApp.getCurrent()
        val user = app.currentUser ?: return
        if (!app.isCurrentSessionValid) return
        val controller = app.notificationController
        externalScope.launch(Dispatchers.IO + innerHandler) {
            remote.sendNotificationSettings(controller.tokenEncoded, user.isNotificationAvailable, controller.getVersion())
        }
    }
}
