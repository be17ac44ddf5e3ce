/*
 * Creates the media stream service from the unqualified Retrofit; Retrofit.create returns a proxy
 * whose calls go through the shared client and mapper.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.mediastream.remote.MediaStreamRetrofitService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object MediaStreamRetrofitServiceDefinition :
    Function2<Scope, ParametersHolder, MediaStreamRetrofitService> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MediaStreamRetrofitService {
        return scope.get<Retrofit>().create(MediaStreamRetrofitService::class.java)
    }
}
