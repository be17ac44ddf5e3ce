/*
 * Koin definitions for timeline data. The shared Retrofit instance creates the service interface,
 * the remote data source combines that service with its own new response mapper, and the
 * repository takes the remote source, each resolved from the container by type.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.timeline.TimelineDataRepository
import com.fendevo.android.core.data.timeline.TimelineRemoteDataSource
import com.fendevo.android.core.data.timeline.remote.TimelineRemoteResponseMapper
import com.fendevo.android.core.data.timeline.remote.TimelineRetrofitRemote
import com.fendevo.android.core.data.timeline.remote.TimelineRetrofitService
import com.fendevo.android.core.domain.timeline.TimelineRepository
import org.koin.core.definition.Definition
import retrofit2.Retrofit

internal val timelineRetrofitServiceDefinition: Definition<TimelineRetrofitService> = {
    get<Retrofit>().create(TimelineRetrofitService::class.java)
}

internal val timelineRemoteDataSourceDefinition: Definition<TimelineRemoteDataSource> = {
    TimelineRetrofitRemote(get(), TimelineRemoteResponseMapper())
}

internal val timelineRepositoryDefinition: Definition<TimelineRepository> = {
    TimelineDataRepository(get())
}
