/*
 * Wires search data access in three Koin definitions: a Retrofit-generated service, a remote data
 * source that pairs it with a fresh response mapper, and a repository on top. Each step gets the
 * previous one by type, so all three must be registered together.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.search.SearchDataRepository
import com.fendevo.android.core.data.search.SearchRemoteDataSource
import com.fendevo.android.core.data.search.remote.SearchRemoteResponseMapper
import com.fendevo.android.core.data.search.remote.SearchRetrofitRemote
import com.fendevo.android.core.data.search.remote.SearchRetrofitService
import com.fendevo.android.core.domain.search.SearchRepository
import org.koin.core.definition.Definition
import retrofit2.Retrofit

internal val searchRetrofitServiceDefinition: Definition<SearchRetrofitService> = {
    get<Retrofit>().create(SearchRetrofitService::class.java)
}

internal val searchRemoteDataSourceDefinition: Definition<SearchRemoteDataSource> = {
    SearchRetrofitRemote(get(), SearchRemoteResponseMapper())
}

internal val searchRepositoryDefinition: Definition<SearchRepository> = {
    SearchDataRepository(get())
}
