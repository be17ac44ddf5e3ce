/*
 * Builds the social remote data source for Koin from the social Retrofit service and two mappers.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.social.SocialRemoteDataSource
import com.fendevo.android.core.data.social.remote.SocialRemoteLikerResponseMapper
import com.fendevo.android.core.data.social.remote.SocialRemoteResponseMapper
import com.fendevo.android.core.data.social.remote.SocialRetrofitRemote
import com.fendevo.android.core.data.social.remote.SocialRetrofitService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SocialRemoteDataSourceDefinition :
    Function2<Scope, ParametersHolder, SocialRemoteDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SocialRemoteDataSource {
        // Both mappers are new instances made on each invocation, which under single() means once
        // per container; parameters are unused.
        return SocialRetrofitRemote(
            scope.get<SocialRetrofitService>(),
            SocialRemoteResponseMapper(),
            SocialRemoteLikerResponseMapper()
        )
    }
}
