package com.fendevo.android.core.data.service.remote

import retrofit2.Response
import retrofit2.http.GET

/** Served under LibraryGlobals.API_URL, through the not-trusted Retrofit (NotTrustedRetrofitProvider). */
interface StatusRetrofitService {

    // GET status -> {item: {id, title, message}} or {item: null} when there is no message
    @GET("status")
    suspend fun loadStatus(): Response<StatusResponse>
}
