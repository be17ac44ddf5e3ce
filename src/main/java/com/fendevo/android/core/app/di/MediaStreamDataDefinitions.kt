package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.mediastream.MediaStreamRemoteDataSource
import com.fendevo.android.core.data.mediastream.remote.MediaStreamRetrofitService
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository
import org.koin.core.definition.Definition

internal val mediaStreamRetrofitServiceDefinition: Definition<MediaStreamRetrofitService> =
    MediaStreamRetrofitServiceDefinition

internal val mediaStreamRemoteDataSourceDefinition: Definition<MediaStreamRemoteDataSource> =
    MediaStreamRemoteDataSourceDefinition

internal val mediaStreamRepositoryDefinition: Definition<MediaStreamRepository> =
    MediaStreamRepositoryDefinition
