/*
 * Declares the Retrofit endpoints for search. One is a paged query scoped to a whitelabel and
 * filtered by model and menu strings. The other is the shared item-flags update, which returns the
 * flags.
 */
package com.fendevo.android.core.data.search.remote

import com.fendevo.android.core.data.message.remote.ItemFlagsResponse
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Here query is non-null, so it is always sent as a query parameter, even when it is empty.
 */
interface SearchRetrofitService {
    // GET whitelabel/{id}/search?query=&page=&models=message,contact&menus=3,7 -> results: [SearchJson], pagingInfo
    @GET("whitelabel/{id}/search")
    suspend fun loadSearch(
        @Path("id") id: Int,
        @Query("query") query: String,
        @Query("page") page: Int,
        @Query("models") models: String,
        @Query("menus") menus: String
    ): Response<SearchListResponse>

    // PUT menu/{menuId}/item/{itemId}/flags -> item: ItemFlagsJson
    @PUT("menu/{menuId}/item/{itemId}/flags")
    suspend fun updateItemFlags(
        @Path("menuId") menuId: Int,
        @Path("itemId") itemId: Int,
        @Body flags: UpdateItemFlagsRequest
    ): Response<ItemFlagsResponse>
}
