/*
 * Creates the social service as a Retrofit proxy over the unqualified Retrofit, so its calls go
 * through the shared OkHttpClient and ObjectMapper.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.social.remote.SocialRetrofitService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object SocialRetrofitServiceDefinition :
    Function2<Scope, ParametersHolder, SocialRetrofitService> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SocialRetrofitService {
        return scope.get<Retrofit>().create(SocialRetrofitService::class.java)
    }
}
