/*
 * Creates the status service from the Retrofit registered under the qualifier
 * "retrofitNotTrusted", not from the unqualified Retrofit that dataModule builds with its
 * interceptors.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.service.remote.StatusRetrofitService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object StatusRetrofitServiceDefinition :
    Function2<Scope, ParametersHolder, StatusRetrofitService> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StatusRetrofitService {
        // Resolution by qualifier fails at first use if no Retrofit carries that name.
        return scope.get<Retrofit>(named("retrofitNotTrusted")).create(StatusRetrofitService::class.java)
    }
}
