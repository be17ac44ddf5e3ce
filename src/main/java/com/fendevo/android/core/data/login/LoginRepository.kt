/*
 * Extends BaseRepository with two suspending operations; each takes an AuthModule, a key string
 * and a User, and returns a User.
 */
package com.fendevo.android.core.data.login

import com.fendevo.android.core.auth.AuthModule
import com.fendevo.android.core.auth.User
import com.fendevo.android.core.data.BaseRepository

/** Local protection of the stored password with an auth module key (PIN, biometrics). */
interface LoginRepository : BaseRepository {
    suspend fun encrypt(authModule: AuthModule, key: String, user: User): User
    suspend fun decrypt(authModule: AuthModule, key: String, user: User): User
}
