package com.fendevo.android.core.data.social.remote

import com.fendevo.android.core.data.common.remote.BaseResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

// {type} is "menu" or "item" (SocialType), {itemId} the menu or item the feed belongs to.
interface SocialRetrofitService {
    // GET {type}/{itemId}/social?page= -> results: [SocialJson], pagingInfo
    @GET("{type}/{itemId}/social")
    suspend fun loadSocialItems(
        @Path("type") type: String,
        @Path("itemId") itemId: Int,
        @Query("page") page: Int
    ): Response<SocialListResponse>

    // GET social/{socialId}/replies?page= -> results: [SocialJson], isMoreAvailable
    @GET("social/{socialId}/replies")
    suspend fun loadReplies(@Path("socialId") socialId: Int, @Query("page") page: Int): Response<SocialRepliesResponse>

    // GET {type}/{itemId}/social/{socialId} -> item: SocialJson
    @GET("{type}/{itemId}/social/{socialId}")
    suspend fun loadSingleSocial(
        @Path("type") type: String,
        @Path("itemId") itemId: Int,
        @Path("socialId") socialId: Int
    ): Response<SocialItemResponse>

    // POST {type}/{itemId}/social/{socialId}, multipart "message" + optional file part -> item
    @Multipart
    @POST("{type}/{itemId}/social/{socialId}")
    suspend fun updateSingleSocial(
        @Path("type") type: String,
        @Path("itemId") itemId: Int,
        @Path("socialId") socialId: Int,
        @Part("message") message: RequestBody,
        @Part media: MultipartBody.Part?
    ): Response<SocialItemResponse>

    // POST social/{socialId}/like -> item
    @POST("social/{socialId}/like")
    suspend fun likeSocial(@Path("socialId") socialId: Int): Response<SocialItemResponse>

    // DELETE social/{socialId}/like -> item
    @DELETE("social/{socialId}/like")
    suspend fun unlikeSocial(@Path("socialId") socialId: Int): Response<SocialItemResponse>

    // POST social/{socialId}/read -> item
    @POST("social/{socialId}/read")
    suspend fun readSocial(@Path("socialId") socialId: Int): Response<SocialItemResponse>

    // POST {type}/{itemId}/social, multipart "message" + file parts "media0".."mediaN" -> item
    @Multipart
    @POST("{type}/{itemId}/social")
    suspend fun postSocial(
        @Path("type") type: String,
        @Path("itemId") itemId: Int,
        @Part("message") message: RequestBody,
        @Part media: List<MultipartBody.Part>?
    ): Response<SocialItemResponse>

    // DELETE {type}/{itemId}/social/{socialId} -> result
    @DELETE("{type}/{itemId}/social/{socialId}")
    suspend fun deleteSocial(
        @Path("type") type: String,
        @Path("itemId") itemId: Int,
        @Path("socialId") socialId: Int
    ): Response<BaseResponse>

    // POST social/{socialId}/replies, multipart "message" -> item
    @Multipart
    @POST("social/{socialId}/replies")
    suspend fun postReply(@Path("socialId") socialId: Int, @Part("message") message: RequestBody): Response<SocialItemResponse>

    // DELETE social/{socialId}/replies/{subSocialId} -> result
    @DELETE("social/{socialId}/replies/{subSocialId}")
    suspend fun deleteReply(@Path("socialId") socialId: Int, @Path("subSocialId") subSocialId: Int): Response<BaseResponse>

    // GET social/{socialId}/likers -> results: [SocialLikerJson]
    @GET("social/{socialId}/likers")
    suspend fun getLikers(@Path("socialId") socialId: Int): Response<SocialLikersResponse>
}
