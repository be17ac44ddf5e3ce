/*
 * Adapts UserRetrofitService to UserRemoteDataSource. It puts userId.value into each path and
 * passes every response through deliverErrorCall. User responses become entities through
 * UserEntity.fromSession, which also receives the requested id.
 */
package com.fendevo.android.core.data.user.remote

import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.user.UserRemoteDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.user.UserEntity
import okhttp3.MultipartBody

class UserRetrofitRemote(private val service: UserRetrofitService) : BaseRemote(), UserRemoteDataSource {

    override suspend fun loadUser(userId: Id): UserEntity =
        UserEntity.fromSession(deliverErrorCall { service.getUser(userId.value) }.item, userId.value)

    override suspend fun deletePicture(userId: Id): Boolean =
        deliverErrorCall { service.deletePicture(userId.value) }.result

    override suspend fun postPicture(userId: Id, picture: MultipartBody.Part): ThumbnailJson? =
        deliverErrorCall { service.postPicture(userId.value, picture) }.item

    override suspend fun updateUser(userId: Id, extras: Map<String, String>): UserEntity? =
        deliverErrorCall { service.updateUser(userId.value, UpdateUserRequest(extras)) }.item
            ?.let { UserEntity.fromSession(it, userId.value) }

    override suspend fun updateUserPassword(userId: Id, oldPassword: String, newPassword: String): UserEntity? =
        deliverErrorCall { service.updatePassword(userId.value, UpdatePasswordRequest(oldPassword, newPassword)) }.item
            ?.let { UserEntity.fromSession(it, userId.value) }
}
