/*
 * Builds the default Retrofit from the library's API URL, the unqualified OkHttpClient and the
 * shared ObjectMapper, and passes all three to provideRetrofit.
 */
package com.fendevo.android.core.app.di

import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RetrofitProvider : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(koinScope: Scope, params: ParametersHolder): Retrofit {
        val apiUrl = koinScope.get<LibraryGlobals>().API_URL
        // With no qualifier, Koin returns the OkHttpClient declared without a name, not the
        // "clientNotTrusted" one.
        val client: OkHttpClient = koinScope.get<OkHttpClient>()
        val objectMapper: ObjectMapper = koinScope.get<ObjectMapper>()
        return provideRetrofit(apiUrl, client, objectMapper)
    }
}
