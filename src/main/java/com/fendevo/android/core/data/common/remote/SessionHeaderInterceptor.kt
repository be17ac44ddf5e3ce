/*
 * Adds exactly one auth header per request, replacing any existing header of that name.
 */
package com.fendevo.android.core.data.common.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import okhttp3.Interceptor
import okhttp3.Response

/** Sends "Session-Token" once logged in, else Basic auth with the API key and secret. */
class SessionHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // A missing app, session or token all fall back to Basic auth, built again on each
        // request.
        val sessionToken = LibraryApp.getCurrent()?.currentSession?.sessionToken
        val request = if (sessionToken != null) {
            chain.request().newBuilder().header("Session-Token", sessionToken).build()
        } else {
            chain.request().newBuilder().header("Authorization", LibraryApp.getGlobals().buildBasicAuthHeaderValue()).build()
        }
        return chain.proceed(request)
    }
}
