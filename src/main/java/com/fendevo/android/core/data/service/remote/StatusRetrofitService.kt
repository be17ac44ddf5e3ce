package com.fendevo.android.core.data.service.remote

import retrofit2.Response
import retrofit2.http.GET

/** Served from LibraryGlobals.API_STATUS_URL (the not-trusted Retrofit). */
interface StatusRetrofitService {

    // GET status -> {item: {id, title, message}} or {item: null} when there is no message
    @GET("status")
    suspend fun loadStatus(): Response<StatusResponse>
}
