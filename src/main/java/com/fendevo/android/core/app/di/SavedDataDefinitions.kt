/*
 * Koin definitions for the saved-items data layer, built as a chain: the Retrofit service comes
 * from the shared Retrofit instance, the remote data source wraps that service with a new response
 * mapper, and the repository wraps the remote source, each resolved by type.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.saved.SavedDataRepository
import com.fendevo.android.core.data.saved.SavedRemoteDataSource
import com.fendevo.android.core.data.saved.remote.SavedRemoteResponseMapper
import com.fendevo.android.core.data.saved.remote.SavedRetrofitRemote
import com.fendevo.android.core.data.saved.remote.SavedRetrofitService
import com.fendevo.android.core.domain.saved.SavedRepository
import org.koin.core.definition.Definition
import retrofit2.Retrofit

internal val savedRetrofitServiceDefinition: Definition<SavedRetrofitService> = {
    get<Retrofit>().create(SavedRetrofitService::class.java)
}

internal val savedRemoteDataSourceDefinition: Definition<SavedRemoteDataSource> = {
    SavedRetrofitRemote(get(), SavedRemoteResponseMapper())
}

internal val savedRepositoryDefinition: Definition<SavedRepository> = {
    SavedDataRepository(get())
}
