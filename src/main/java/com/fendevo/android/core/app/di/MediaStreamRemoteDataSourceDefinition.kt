/*
 * Builds the media stream remote data source over the Retrofit service for Koin; implementing
 * Function2 of Scope and ParametersHolder lets dataModule pass it straight to single().
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.mediastream.MediaStreamRemoteDataSource
import com.fendevo.android.core.data.mediastream.remote.MediaStreamRemoteResponseMapper
import com.fendevo.android.core.data.mediastream.remote.MediaStreamRetrofitRemote
import com.fendevo.android.core.data.mediastream.remote.MediaStreamRetrofitService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MediaStreamRemoteDataSourceDefinition :
    Function2<Scope, ParametersHolder, MediaStreamRemoteDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MediaStreamRemoteDataSource {
        // Parameters are ignored, and the mapper is created here rather than resolved from Koin.
        return MediaStreamRetrofitRemote(
            scope.get<MediaStreamRetrofitService>(),
            MediaStreamRemoteResponseMapper()
        )
    }
}
