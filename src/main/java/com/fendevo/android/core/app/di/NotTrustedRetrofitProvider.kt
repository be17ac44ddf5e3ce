/*
 * Builds a Retrofit for the library's API URL that sends requests through the OkHttpClient named
 * "clientNotTrusted" and uses the scope's Jackson ObjectMapper, with assembly left to
 * provideRetrofit.
 */
package com.fendevo.android.core.app.di

import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object NotTrustedRetrofitProvider : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(koinScope: Scope, params: ParametersHolder): Retrofit {
        val apiUrl = koinScope.get<LibraryGlobals>().API_URL
        // This resolves the qualified client, where RetrofitProvider resolves the unnamed one, and
        // is the only difference between the two providers.
        val client: OkHttpClient = koinScope.get<OkHttpClient>(named("clientNotTrusted"))
        val objectMapper: ObjectMapper = koinScope.get<ObjectMapper>()
        return provideRetrofit(apiUrl, client, objectMapper)
    }
}
