/*
 * Builds the status remote data source for Koin from the status Retrofit service and a new
 * response mapper.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.service.StatusRemoteDataSource
import com.fendevo.android.core.data.service.remote.StatusRemoteResponseMapper
import com.fendevo.android.core.data.service.remote.StatusRetrofitRemote
import com.fendevo.android.core.data.service.remote.StatusRetrofitService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StatusRemoteDataSourceDefinition :
    Function2<Scope, ParametersHolder, StatusRemoteDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StatusRemoteDataSource {
        // The service it receives is built from the Retrofit qualified "retrofitNotTrusted", so
        // status calls go through that Retrofit rather than the unqualified one.
        return StatusRetrofitRemote(
            scope.get<StatusRetrofitService>(),
            StatusRemoteResponseMapper()
        )
    }
}
