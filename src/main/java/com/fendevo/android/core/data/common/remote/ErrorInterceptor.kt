/*
 * Turns a network failure into a made-up HTTP response, so callers see a status code instead of an
 * exception.
 */
package com.fendevo.android.core.data.common.remote

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/** Outermost interceptor: an IOException becomes a response with code 700 (SealedException.Network). */
class ErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(NETWORK_ERROR_CODE)
                .message(e.message ?: "Network error")
                .body("".toResponseBody(null))
                .build()
        }
    }

    companion object {
        const val NETWORK_ERROR_CODE = 700
    }
}
