/*
 * The header value is fixed at construction and replaces any value already on the request; nothing
 * else changes.
 */
package com.fendevo.android.core.data.common.remote

import com.welvodex.incrowd.android.framework.Defines
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the X-ICP-Client header (stage, whitelabel, app version, OS) to every request. */
class XICPClientHeaderInterceptor(private val header: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(Defines.HEADER_X_ICP_CLIENT, header).build())
}
