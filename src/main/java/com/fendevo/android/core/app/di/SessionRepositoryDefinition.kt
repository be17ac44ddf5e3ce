/*
 * Builds the session repository for Koin from the session remote data source, the user repository
 * and a coroutine scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.session.SessionDataRepository
import com.fendevo.android.core.data.session.SessionRemoteDataSource
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.domain.user.UserRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SessionRepositoryDefinition :
    Function2<Scope, ParametersHolder, SessionRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SessionRepository {
        // UserRepository and the "ExternalScope" coroutine scope are resolved from the container
        // on first use; if either is absent, Koin throws at that point.
        return SessionDataRepository(
            scope.get<SessionRemoteDataSource>(),
            scope.get<UserRepository>(),
            scope.get<CoroutineScope>(named("ExternalScope"))
        )
    }
}
