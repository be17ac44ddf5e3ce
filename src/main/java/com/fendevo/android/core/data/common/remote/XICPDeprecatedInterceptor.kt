/*
 * Passes the response through untouched; only when the deprecation header is present does it log
 * the request URL with the header's value.
 */
package com.fendevo.android.core.data.common.remote

import android.util.Log
import com.welvodex.incrowd.android.framework.Defines
import okhttp3.Interceptor
import okhttp3.Response

/** Debug builds only: logs when the server marks the called API as deprecated. */
class XICPDeprecatedInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        response.header(Defines.HEADER_X_DEPRECATED)?.let {
            Log.w("XICPDeprecated", "${chain.request().url}: $it")
        }
        return response
    }
}
