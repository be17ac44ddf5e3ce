/*
 * Declares the Retrofit endpoints behind saved items. One is a filtered, paged list for a
 * whitelabel. The other is the shared item-flags update, whose request and response types come
 * from the message package.
 */
package com.fendevo.android.core.data.saved.remote

import com.fendevo.android.core.data.message.remote.ItemFlagsResponse
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * filterQuery is nullable, and Retrofit omits a null query value from the URL. The flags path
 * takes MenuId and Id objects, which Retrofit turns into path text with their string form.
 */
interface SavedRetrofitService {
    // GET whitelabel/{id}/saved?query=&page=&models=message,event&menus=3,7 -> results: [SavedJson], pagingInfo
    @GET("whitelabel/{id}/saved")
    suspend fun loadSavedItems(
        @Path("id") id: Int,
        @Query("query") filterQuery: String?,
        @Query("page") page: Int,
        @Query("models") filterModels: String,
        @Query("menus") filterMenus: String
    ): Response<SavedListResponse>

    // PUT menu/{menuId}/item/{itemId}/flags (ids sent as their numbers) -> item: ItemFlagsJson
    @PUT("menu/{menuId}/item/{itemId}/flags")
    suspend fun updateItemFlags(
        @Path("menuId") menuId: MenuId,
        @Path("itemId") itemId: Id,
        @Body flags: UpdateItemFlagsRequest
    ): Response<ItemFlagsResponse>
}
