/*
 * Retrofit endpoints on a single user, each addressed by the numeric user id in the path. Profile
 * and password updates are PUT requests with JSON bodies, and both answer with the full user. The
 * picture is uploaded as multipart and removed with DELETE.
 */
package com.fendevo.android.core.data.user.remote

import com.fendevo.android.core.data.common.remote.BaseResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface UserRetrofitService {

    // GET user/{userId} -> {item: UserJson}
    @GET("user/{userId}")
    suspend fun getUser(@Path("userId") userId: Int): Response<UserResponse>

    // PUT user/{userId} {extras: {key: value}} -> {item: UserJson}
    @PUT("user/{userId}")
    suspend fun updateUser(@Path("userId") userId: Int, @Body body: UpdateUserRequest): Response<UserResponse>

    // PUT user/{userId}/password {oldPassword, newPassword} -> {item: UserJson}
    @PUT("user/{userId}/password")
    suspend fun updatePassword(@Path("userId") userId: Int, @Body body: UpdatePasswordRequest): Response<UserResponse>

    // POST user/{userId}/picture, multipart part "profPic" -> {item: {hash}}
    @Multipart
    @POST("user/{userId}/picture")
    suspend fun postPicture(@Path("userId") userId: Int, @Part picture: MultipartBody.Part): Response<ThumbnailResponse>

    // DELETE user/{userId}/picture -> {result: true}
    @DELETE("user/{userId}/picture")
    suspend fun deletePicture(@Path("userId") userId: Int): Response<BaseResponse>
}
