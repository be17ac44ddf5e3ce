/*
 * Holds one user's account and auth-module state as a serializable record. It counts failed
 * password checks and throws once the limit is reached. save persists the record through a storage
 * object resolved from Koin.
 */
package com.fendevo.android.core.auth

import com.fendevo.android.core.app.IncrowdException
import java.io.Serializable
import org.koin.java.KoinJavaComponent

data class User(
    var userName: String = "",
    var isNotificationAvailable: Boolean = true,
    var apiUserId: Int = -1,
    var apiWhitelabelId: Int = -1,
    var authModuleKey: String = "",
    var randomSalt: String = "",
    var offerAuthModule: Boolean = true,
    var encryptedPassword: String = "",
    var attemptsCount: Int = 0,
    @Transient var password: String? = null

) : Serializable {

    companion object {
        const val MAX_ATTEMPTS = 5
    }

    val passwordNotNull: String
        get() = password ?: ""

    val hasAuthModule: Boolean
        get() = authModuleKey.isNotEmpty()

    fun hasNoPassword(): Boolean = passwordNotNull.isEmpty()

    /**
     * The counter is incremented before the check, so starting from 0 the fifth consecutive
     * failure throws. The throw does not reset it, so every later failure throws again.
     */
    fun increaseFailAttempts() {
        attemptsCount++
        if (attemptsCount >= MAX_ATTEMPTS) {
            throw IncrowdException(25)
        }
    }

    fun cleanFailAttempts() {
        attemptsCount = 0
    }

    /**
     * A match resets the counter. A mismatch may throw instead of returning false. When no
     * password is set, an empty input matches.
     */
    fun checkPassword(password: String): Boolean {
        if (password == passwordNotNull) {
            cleanFailAttempts()
            return true
        }
        increaseFailAttempts()
        return false
    }

    fun save() {
        KoinJavaComponent.get<PreferencesUserStorage>(PreferencesUserStorage::class.java).save(this)
    }

    /**
     * Only the auth-module fields and the counter are cleared; userName and password stay. Nothing
     * is persisted until save is called.
     */
    fun resetAuthModule() {
        encryptedPassword = ""
        randomSalt = ""
        authModuleKey = ""
        attemptsCount = 0
    }
}
