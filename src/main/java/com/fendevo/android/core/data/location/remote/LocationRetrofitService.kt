/*
 * Declares the location API's Retrofit endpoints as suspending calls that return the raw Response,
 * leaving the status and body checks to the caller; the menu and item ids fill the path segments.
 */
package com.fendevo.android.core.data.location.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface LocationRetrofitService {
    // GET menu/{menuId}/locations -> results: [LocationJson]
    @GET("menu/{menuId}/locations")
    suspend fun loadLocations(@Path("menuId") menuId: Int): Response<LocationListResponse>

    // GET menu/{menuId}/locations/{itemId} -> item: LocationJson
    @GET("menu/{menuId}/locations/{itemId}")
    suspend fun loadLocation(@Path("menuId") menuId: Int, @Path("itemId") itemId: Int): Response<LocationItemResponse>

    // GET location/definitions -> results: [LocationDefinitionJson]
    @GET("location/definitions")
    suspend fun loadDefinitions(): Response<LocationDefinitionsResponse>
}
