/*
 * Retrofit interface for the event endpoints, with paths relative to the base URL of the Retrofit
 * instance. Flag updates use the shared item-flags path with an UpdateItemFlagsRequest body. Every
 * call returns the raw Response so the caller can check the status before it reads the body.
 */
package com.fendevo.android.core.data.event.remote

import com.fendevo.android.core.data.message.remote.ItemFlagsListResponse
import com.fendevo.android.core.data.message.remote.ItemFlagsResponse
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * In getEventDetails, fields defaults to null. Retrofit leaves a null query parameter out of the
 * URL, so the full item is requested unless fields is given.
 */
interface EventRetrofitService {

    // GET menu/{menuId}/events?page= (from 0) -> results, pagingInfo
    @GET("menu/{menuId}/events")
    suspend fun getEventsForMenu(
        @Path("menuId") menuId: Int,
        @Query("page") page: Int
    ): Response<EventListResponse>

    // GET menu/{menuId}/flags?modified_since=<iso date> -> collection: [ItemFlagsJson]
    @GET("menu/{menuId}/flags")
    suspend fun getItemFlags(
        @Path("menuId") menuId: Int,
        @Query("modified_since") modifiedSince: String
    ): Response<ItemFlagsListResponse>

    // GET menu/{menuId}/events/{itemId}?fields=id,social_count (fields optional) -> item
    @GET("menu/{menuId}/events/{itemId}")
    suspend fun getEventDetails(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int,
        @Query("fields") fields: String? = null
    ): Response<EventResponse>

    // PUT menu/{menuId}/item/{itemId}/flags (UpdateItemFlagsRequest) -> item: ItemFlagsJson
    @PUT("menu/{menuId}/item/{itemId}/flags")
    suspend fun updateItemFlags(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int,
        @Body body: UpdateItemFlagsRequest
    ): Response<ItemFlagsResponse>
}
