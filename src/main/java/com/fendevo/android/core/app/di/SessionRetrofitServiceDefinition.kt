/*
 * Creates the session service as a Retrofit proxy over the unqualified Retrofit, so session calls
 * share its client, interceptors and mapper.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.session.remote.SessionRetrofitService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object SessionRetrofitServiceDefinition :
    Function2<Scope, ParametersHolder, SessionRetrofitService> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SessionRetrofitService {
        return scope.get<Retrofit>().create(SessionRetrofitService::class.java)
    }
}
