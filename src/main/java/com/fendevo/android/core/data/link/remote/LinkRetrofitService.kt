/*
 * Retrofit interface for the link endpoints, with paths relative to the base URL of the Retrofit
 * instance. The list call takes page and count as query parameters, and flag updates share the
 * item-flags path used for events. Each call returns the raw Response for the caller to check.
 */
package com.fendevo.android.core.data.link.remote

import com.fendevo.android.core.data.message.remote.ItemFlagsResponse
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface LinkRetrofitService {

    // GET menu/{menuId}/links?page=(from 0)&count=50 -> results, pagingInfo
    @GET("menu/{menuId}/links")
    suspend fun getLinksForMenu(
        @Path("menuId") menuId: Int,
        @Query("page") page: Int,
        @Query("count") count: Int
    ): Response<LinkListResponse>

    // GET menu/{menuId}/links/{itemId} -> item
    @GET("menu/{menuId}/links/{itemId}")
    suspend fun getLinkDetails(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int
    ): Response<LinkResponse>

    // PUT menu/{menuId}/item/{itemId}/flags (UpdateItemFlagsRequest) -> item: ItemFlagsJson
    @PUT("menu/{menuId}/item/{itemId}/flags")
    suspend fun updateItemFlags(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int,
        @Body body: UpdateItemFlagsRequest
    ): Response<ItemFlagsResponse>
}
