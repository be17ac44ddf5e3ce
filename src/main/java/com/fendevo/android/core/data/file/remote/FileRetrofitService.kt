/*
 * Retrofit call that takes a full relative URL; @Streaming lets the body be read as a stream
 * instead of being buffered in memory.
 */
package com.fendevo.android.core.data.file.remote

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileRetrofitService {

    // GET {url}, a path relative to the API URL such as attachment/{hash}/binary?variant[]=original -> raw bytes
    @Streaming
    @GET
    suspend fun download(@Url url: String): Response<ResponseBody>
}
