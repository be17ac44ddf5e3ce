/*
 * Network calls on one user's profile. In UserRetrofitRemote, the nullable results are null when
 * the server answers without an item. postPicture hands back the raw ThumbnailJson instead of an
 * entity.
 */
package com.fendevo.android.core.data.user

import com.fendevo.android.core.data.user.remote.ThumbnailJson
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.user.UserEntity
import okhttp3.MultipartBody

interface UserRemoteDataSource {
    suspend fun loadUser(userId: Id): UserEntity
    suspend fun deletePicture(userId: Id): Boolean
    suspend fun postPicture(userId: Id, picture: MultipartBody.Part): ThumbnailJson?
    suspend fun updateUser(userId: Id, extras: Map<String, String>): UserEntity?
    suspend fun updateUserPassword(userId: Id, oldPassword: String, newPassword: String): UserEntity?
}
