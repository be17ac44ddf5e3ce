/*
 * Encrypts and decrypts a user's password with AesCbcWithIntegrity. The cipher key is derived from
 * a caller-supplied key and a per-user salt. LoginDataRepository only forwards to the two
 * top-level functions. Encrypt prefixes the password with the app id, stores the ciphertext and
 * binds the record to the auth module's key. Decrypt checks that binding, the failure counter and
 * the prefix. Both mutate and return the same User and throw IncrowdException on failure.
 */
package com.fendevo.android.core.data.login

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.auth.AuthModule
import com.fendevo.android.core.auth.User
import com.fendevo.android.core.data.BaseDataRepository
import com.tozny.crypto.android.AesCbcWithIntegrity
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException
import java.util.UUID

private suspend fun decrypt(user: User, key: String, module: AuthModule): User {

    if (user.encryptedPassword.isEmpty() || user.randomSalt.isEmpty() || key.isEmpty()) {

        throw IncrowdException(23)

    } else if (module.key != user.authModuleKey) {

        throw IncrowdException(24)

    }

    // Decryption is refused once five failures are recorded; encrypt resets the count to 0.
    if (user.attemptsCount >= 5) {

        throw IncrowdException(25)

    }
    try {

        val secretKey = AesCbcWithIntegrity
            .generateKeyFromPassword(key, user.randomSalt)

        val decrypted = AesCbcWithIntegrity.decryptString(

            AesCbcWithIntegrity
                .CipherTextIvMac(user.encryptedPassword),

            secretKey)

        // The plaintext must begin with the app id that encrypt prepended, and only the remainder
        // becomes the password. For example, app id "x" and plaintext "xpw" give "pw".
        val startsWithAppId = decrypted.startsWith(LibraryApp.getGlobals().APP_ID)

        if (startsWithAppId) {

            user.password = decrypted.substring(LibraryApp.getGlobals().APP_ID.length)

        }

        // A missing prefix or an empty remainder counts as a failed attempt, just like a cipher
        // exception.
        val isPasswordValid = startsWithAppId && user.passwordNotNull.isNotEmpty()

        if (!isPasswordValid) {

            user.increaseFailAttempts()

            throw IncrowdException(26)

        } else {

            user.cleanFailAttempts()

        }

    } catch (e: GeneralSecurityException) {

        user.increaseFailAttempts()

        throw IncrowdException(26,

            "Decryption failed", e)

    } catch (e: UnsupportedEncodingException) {

        user.increaseFailAttempts()

        throw IncrowdException(26,

            "Decryption failed", e)

    } catch(e: IncrowdException){

        // The IncrowdException thrown for a bad password leaves the function unchanged.
        throw e

    }

    return user

}

private suspend fun encrypt(user: User, key: String, module: AuthModule): User {

    if (user.hasNoPassword() || key.isEmpty() || module.key.isEmpty()) {

        throw IncrowdException(23)

    }

    // An existing salt is kept, so re-encrypting a user reuses the same derived key for the same
    // key string.
    if (user.randomSalt.isEmpty()) {

        user.randomSalt = UUID.randomUUID().toString()

    }

    try {

        val secretKey = AesCbcWithIntegrity
            .generateKeyFromPassword(key, user.randomSalt)

        val encrypted = AesCbcWithIntegrity
            .encrypt(

                LibraryApp.getGlobals().APP_ID + user.passwordNotNull, secretKey)

        // This string form is what decrypt parses back through the CipherTextIvMac string
        // constructor.
        user.encryptedPassword = encrypted.toString()

        // Decrypt rejects the record if a different module's key is supplied later.
        user.authModuleKey = module.key

        user.attemptsCount = 0

    } catch (e: GeneralSecurityException) {

        throw IncrowdException(22,

            "Encryption failed", e)

    } catch (e: UnsupportedEncodingException) {

        throw IncrowdException(22,

            "Encryption failed", e)

    }

    return user

}

/**
 * These overrides take authModule first and reorder the arguments for the top-level functions.
 */
class LoginDataRepository : BaseDataRepository(), LoginRepository {

    override suspend fun encrypt(authModule: AuthModule, key: String, user: User): User =
        encrypt(user, key, authModule)

    override suspend fun decrypt(authModule: AuthModule, key: String, user: User): User =
        decrypt(user, key, authModule)
}
