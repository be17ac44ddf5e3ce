/*
 * Builds the session remote data source for Koin from the session Retrofit service and a new
 * response mapper.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.session.SessionRemoteDataSource
import com.fendevo.android.core.data.session.remote.SessionRemoteResponseMapper
import com.fendevo.android.core.data.session.remote.SessionRetrofitRemote
import com.fendevo.android.core.data.session.remote.SessionRetrofitService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionRemoteDataSourceDefinition :
    Function2<Scope, ParametersHolder, SessionRemoteDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SessionRemoteDataSource {
        // The service is resolved by type, so its definition must be loaded in the same Koin
        // container.
        return SessionRetrofitRemote(
            scope.get<SessionRetrofitService>(),
            SessionRemoteResponseMapper()
        )
    }
}
