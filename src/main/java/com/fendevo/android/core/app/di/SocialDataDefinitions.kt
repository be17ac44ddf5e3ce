package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.social.SocialRemoteDataSource
import com.fendevo.android.core.data.social.remote.SocialRetrofitService
import com.fendevo.android.core.domain.social.SocialRepository
import org.koin.core.definition.Definition

internal val socialRetrofitServiceDefinition: Definition<SocialRetrofitService> =
    SocialRetrofitServiceDefinition

internal val socialRemoteDataSourceDefinition: Definition<SocialRemoteDataSource> =
    SocialRemoteDataSourceDefinition

internal val socialRepositoryDefinition: Definition<SocialRepository> =
    SocialRepositoryDefinition
