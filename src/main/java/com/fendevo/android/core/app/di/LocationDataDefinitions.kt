/*
 * Koin definitions for location data, in the same shape as contacts. They build the Retrofit
 * service proxy, a remote source with its own response mapper, a local source over the location
 * DAO, and a repository over the remote and local sources.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.location.LocationDataRepository
import com.fendevo.android.core.data.location.LocationRemoteDataSource
import com.fendevo.android.core.data.location.local.LocationLocalDataSource
import com.fendevo.android.core.data.location.remote.LocationRemoteResponseMapper
import com.fendevo.android.core.data.location.remote.LocationRetrofitRemote
import com.fendevo.android.core.data.location.remote.LocationRetrofitService
import com.fendevo.android.core.domain.location.LocationRepository
import org.koin.core.definition.Definition
import retrofit2.Retrofit

/**
 * Needs a registered Retrofit instance to create the service proxy.
 */
internal val locationRetrofitServiceDefinition: Definition<LocationRetrofitService> = {
    get<Retrofit>().create(LocationRetrofitService::class.java)
}

/**
 * A new response mapper is built each time the remote is created.
 */
internal val locationRemoteDataSourceDefinition: Definition<LocationRemoteDataSource> = {
    LocationRetrofitRemote(get(), LocationRemoteResponseMapper())
}

// Needs the LocationDao registered.
internal val locationLocalDataSourceDefinition: Definition<LocationLocalDataSource> = {
    LocationLocalDataSource(get())
}

/**
 * Both arguments are resolved by type when Koin runs this lambda, so the remote and local
 * definitions must be loaded too.
 */
internal val locationRepositoryDefinition: Definition<LocationRepository> = {
    LocationDataRepository(get(), get())
}
