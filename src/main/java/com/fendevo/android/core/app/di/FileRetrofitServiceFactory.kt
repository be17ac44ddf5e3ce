/*
 * Koin factory that turns the scope's Retrofit into a FileRetrofitService proxy, so its calls use
 * that Retrofit's base URL, client and converters.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.file.remote.FileRetrofitService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object FileRetrofitServiceFactory : (Scope, ParametersHolder) -> FileRetrofitService {
    override fun invoke(koinScope: Scope, params: ParametersHolder): FileRetrofitService {
        val retrofit = koinScope.get<Retrofit>()
        return retrofit.create(FileRetrofitService::class.java)
    }
}
