/*
 * Retrofit endpoints for a whitelabel, addressed by its string id. The theme kit call is marked
 * @Streaming, so the zip body is read from the network as a stream instead of being held in memory
 * first.
 */
package com.fendevo.android.core.data.styling.remote

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

interface StylingRetrofitService {

    // GET whitelabel/{stringId} -> item: {id, stringId, displayName, registrationUrl}; unknown -> error -4008
    @GET("whitelabel/{stringId}")
    suspend fun getWhitelabel(@Path("stringId") stringId: String): Response<WhitelabelResponse>

    // GET whitelabel/{stringId}/styling -> item: {colors, styles, fonts, colorArrays}
    @GET("whitelabel/{stringId}/styling")
    suspend fun getStyling(@Path("stringId") stringId: String): Response<StylingResponse>

    // GET whitelabel/{stringId}/themekit -> zip bytes holding Fonts/<filename> for every font
    @Streaming
    @GET("whitelabel/{stringId}/themekit")
    suspend fun getThemekit(@Path("stringId") stringId: String): Response<ResponseBody>
}
