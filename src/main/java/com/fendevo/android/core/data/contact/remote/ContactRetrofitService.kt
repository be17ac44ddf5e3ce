/*
 * Retrofit interface for the contact endpoints. Paths are relative to the base URL of the Retrofit
 * instance that builds it, and each call returns the raw Response for the caller to check.
 */
package com.fendevo.android.core.data.contact.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ContactRetrofitService {
    // GET menu/{menuId}/contacts -> results: [ContactJson]
    @GET("menu/{menuId}/contacts")
    suspend fun loadContacts(@Path("menuId") menuId: Int): Response<ContactListResponse>

    // GET menu/{menuId}/contacts/{itemId} -> item: ContactJson
    @GET("menu/{menuId}/contacts/{itemId}")
    suspend fun loadContact(@Path("menuId") menuId: Int, @Path("itemId") itemId: Int): Response<ContactItemResponse>

    // GET contact/definitions -> results: [ContactDefinitionJson]
    @GET("contact/definitions")
    suspend fun loadDefinitions(): Response<ContactDefinitionsResponse>
}
