/*
 * Declares the Retrofit endpoints for messages in a menu, and each returns the Retrofit Response
 * wrapper rather than the bare body. Pages are chained by passing the last seen item id. Flags are
 * fetched by a modification date sent as a string, and flag updates send only non-null fields.
 */
package com.fendevo.android.core.data.message.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MessageRetrofitService {

    // GET menu/{menuId}/messages?lastItemId= (omitted for the first page) -> results, isMoreAvailable
    @GET("menu/{menuId}/messages")
    suspend fun getMessagesForMenu(
        @Path("menuId") menuId: Int,
        @Query("lastItemId") lastItemId: Int? = null
    ): Response<MessageListResponse>

    // GET menu/{menuId}/flags?modified_since=<iso date> -> collection: [ItemFlagsJson]
    @GET("menu/{menuId}/flags")
    suspend fun getItemFlags(
        @Path("menuId") menuId: Int,
        @Query("modified_since") modifiedSince: String
    ): Response<ItemFlagsListResponse>

    // GET menu/{menuId}/messages/{itemId}?fields=id,social_count (fields optional) -> item
    @GET("menu/{menuId}/messages/{itemId}")
    suspend fun getMessageDetails(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int,
        @Query("fields") fields: String? = null
    ): Response<MessageResponse>

    // PUT menu/{menuId}/item/{itemId}/flags (UpdateItemFlagsRequest) -> item: ItemFlagsJson
    @PUT("menu/{menuId}/item/{itemId}/flags")
    suspend fun updateItemFlags(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int,
        @Body body: UpdateItemFlagsRequest
    ): Response<ItemFlagsResponse>
}
