/*
 * Adds an authentication header to every outgoing request: the current session token when one
 * exists, otherwise a Basic Authorization value built from the last whitelabel string.
 */
package com.fendevo.android.core.data.common.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import okhttp3.Interceptor
import okhttp3.Response

class SessionHeaderImagesInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val sessionToken = LibraryApp.getCurrent()?.currentSession?.sessionToken
        // header replaces any existing value of the same name rather than adding a second one.
        val request = if (sessionToken != null) {
            chain.request()
                .newBuilder()
                .header("Session-Token", sessionToken)
                .build()
        } else {
            chain.request()
                .newBuilder()
                .header("Authorization", LibraryApp.getGlobals().buildBasicAuthHeaderValue(LibraryApp.getCurrent().lastWhitelabelString))
                .build()
        }

        return chain.proceed(request)
    }

}
