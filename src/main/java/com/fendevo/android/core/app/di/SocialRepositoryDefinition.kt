/*
 * Builds the social repository for Koin from the social remote data source and a coroutine scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.social.SocialDataRepository
import com.fendevo.android.core.data.social.SocialRemoteDataSource
import com.fendevo.android.core.domain.social.SocialRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SocialRepositoryDefinition :
    Function2<Scope, ParametersHolder, SocialRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SocialRepository {
        // The scope is looked up by the qualifier "ExternalScope", not by type alone, so an
        // unqualified CoroutineScope will not satisfy it.
        return SocialDataRepository(
            scope.get<SocialRemoteDataSource>(),
            scope.get<CoroutineScope>(named("ExternalScope"))
        )
    }
}
