/*
 * Declares the current user's profile calls: setUser and getUser hold the user without suspending,
 * while the suspending calls load the profile or change its picture, extras and password.
 */
package com.fendevo.android.core.domain.user

import android.net.Uri
import com.fendevo.android.core.data.BaseRepository

interface UserRepository : BaseRepository {
    fun setUser(user: UserEntity?)
    fun getUser(): UserEntity?
    suspend fun preloadUserInfo()
    suspend fun deletePicture()
    suspend fun postPicture(imgUri: Uri?)
    suspend fun updateUser(extrasMap: Map<String, String>)
    suspend fun updateUserPassword(oldPassword: String, newPassword: String)
}
