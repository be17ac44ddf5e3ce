/*
 * Koin definitions for the contact data chain. They build a Retrofit service proxy, a remote
 * source that wraps it with a response mapper, a local source over the contact DAO, and a
 * repository that combines the remote and local sources. Each lambda resolves its dependencies by
 * type whenever Koin invokes it.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.contact.ContactDataRepository
import com.fendevo.android.core.data.contact.ContactRemoteDataSource
import com.fendevo.android.core.data.contact.local.ContactLocalDataSource
import com.fendevo.android.core.data.contact.remote.ContactRemoteResponseMapper
import com.fendevo.android.core.data.contact.remote.ContactRetrofitRemote
import com.fendevo.android.core.data.contact.remote.ContactRetrofitService
import com.fendevo.android.core.domain.contact.ContactRepository
import org.koin.core.definition.Definition
import retrofit2.Retrofit

/**
 * Needs a registered Retrofit instance; create returns a proxy that implements the service
 * interface.
 */
internal val contactRetrofitServiceDefinition: Definition<ContactRetrofitService> = {
    get<Retrofit>().create(ContactRetrofitService::class.java)
}

internal val contactRemoteDataSourceDefinition: Definition<ContactRemoteDataSource> = {
    ContactRetrofitRemote(get(), ContactRemoteResponseMapper())
}

// Needs the ContactDao registered.
internal val contactLocalDataSourceDefinition: Definition<ContactLocalDataSource> = {
    ContactLocalDataSource(get())
}

internal val contactRepositoryDefinition: Definition<ContactRepository> = {
    ContactDataRepository(get(), get())
}
