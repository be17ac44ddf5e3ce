/*
 * Builds the media stream repository for Koin from the remote data source and a coroutine scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.mediastream.MediaStreamDataRepository
import com.fendevo.android.core.data.mediastream.MediaStreamRemoteDataSource
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object MediaStreamRepositoryDefinition :
    Function2<Scope, ParametersHolder, MediaStreamRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MediaStreamRepository {
        // The coroutine scope must be registered under the qualifier "ExternalScope"; without it
        // Koin throws when this repository is first resolved.
        return MediaStreamDataRepository(
            scope.get<MediaStreamRemoteDataSource>(),
            scope.get<CoroutineScope>(named("ExternalScope"))
        )
    }
}
