/*
 * Koin factory that builds the status repository from the scope's StatusRemoteDataSource and the
 * CoroutineScope named "ExternalScope", in the same way as the file repository factory, and
 * ignores the parameters.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.service.StatusDataRepository
import com.fendevo.android.core.data.service.StatusRemoteDataSource
import com.fendevo.android.core.domain.service.StatusRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object StatusRepositoryFactory : (Scope, ParametersHolder) -> StatusRepository {
    override fun invoke(koinScope: Scope, params: ParametersHolder): StatusRepository {
        val remoteDataSource = koinScope.get<StatusRemoteDataSource>()
        // This qualifier must match the external CoroutineScope declaration, or resolution fails.
        val externalScope = koinScope.get<CoroutineScope>(named("ExternalScope"))
        return StatusDataRepository(remoteDataSource, externalScope)
    }
}
