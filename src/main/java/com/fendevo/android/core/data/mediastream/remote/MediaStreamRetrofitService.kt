package com.fendevo.android.core.data.mediastream.remote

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

// Lists newest first: the newest items strictly between since and before, up to limit; isMoreAvailable if the range holds more.
interface MediaStreamRetrofitService {
    // GET menu/{menuId}/mediastream?since=&before=&limit=&filter= -> results: [MediaItemJson], isMoreAvailable
    @GET("menu/{menuId}/mediastream")
    suspend fun loadMediaItems(
        @Path("menuId") menuId: Int,
        @Query("since") since: Int?,
        @Query("before") before: Int?,
        @Query("limit") limit: Int?,
        @Query("filter") filter: String?
    ): Response<MediaItemListResponse>

    // GET menu/{menuId}/mediastream/{itemId} -> mediaItem
    @GET("menu/{menuId}/mediastream/{itemId}")
    suspend fun loadMediaItemDetailed(@Path("menuId") menuId: Int, @Path("itemId") itemId: Int): Response<MediaItemResponse>

    // POST menu/{menuId}/mediastream/{itemId}/like toggles the user's like -> mediaItem
    @POST("menu/{menuId}/mediastream/{itemId}/like")
    suspend fun likeMediaItem(@Path("menuId") menuId: Int, @Path("itemId") itemId: Int): Response<MediaItemResponse>

    // GET menu/{menuId}/mediastream/likes?ids=3,7 -> results: {"3": {likes, didLike}}
    @GET("menu/{menuId}/mediastream/likes")
    suspend fun syncMediaLikes(@Path("menuId") menuId: Int, @Query("ids") ids: String): Response<MediaLikesResponse>

    // GET menu/{menuId}/mediastream/{itemId}/likers -> results: [{userId, alias, username}]
    @GET("menu/{menuId}/mediastream/{itemId}/likers")
    suspend fun loadMediaItemLikers(@Path("menuId") menuId: Int, @Path("itemId") itemId: Int): Response<MediaLikersResponse>

    // POST menu/{menuId}/mediastream, multipart "message" + file part "media" -> mediaItem
    @Multipart
    @POST("menu/{menuId}/mediastream")
    suspend fun postMediaItem(
        @Path("menuId") menuId: Int,
        @Part("message") message: RequestBody,
        @Part media: MultipartBody.Part
    ): Response<MediaItemResponse>

    // DELETE menu/{menuId}/mediastream/{itemId} -> result
    @DELETE("menu/{menuId}/mediastream/{itemId}")
    suspend fun deleteMediaItem(@Path("menuId") menuId: Int, @Path("itemId") itemId: Int): Response<BaseResponse>
}
