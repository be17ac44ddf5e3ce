/*
 * Implements the contact data source on top of the Retrofit service. Each call goes through
 * deliverErrorCall, and its response body is mapped to domain types.
 */
package com.fendevo.android.core.data.contact.remote

import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.contact.ContactRemoteDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.contact.ContactDefinitionEntity
import com.fendevo.android.core.domain.contact.ContactEntity

class ContactRetrofitRemote(
    val service: ContactRetrofitService,
    val mapper: ContactRemoteResponseMapper
) : BaseRemote(), ContactRemoteDataSource {

    /**
     * A null results list gives an empty list, not an error.
     */
    override suspend fun loadContacts(menuId: MenuId): List<ContactEntity> = deliverErrorCall {
        service.loadContacts(menuId.value)
    }.results?.map(mapper::mapTo).orEmpty()

    /**
     * Unlike the lists, a missing item is an error here: it throws an IncrowdException with code
     * -4008.
     */
    override suspend fun loadContact(menuId: MenuId, itemId: Id): ContactEntity = deliverErrorCall {
        service.loadContact(menuId.value, itemId.value)
    }.item?.let(mapper::mapTo) ?: throw IncrowdException(-4008)

    /**
     * Definitions are mapped inline. Missing strings become empty, and a missing isWritable
     * becomes false.
     */
    override suspend fun loadDefinitions(): List<ContactDefinitionEntity> = deliverErrorCall {
        service.loadDefinitions()
    }.results?.map {
        ContactDefinitionEntity(
            id = Id.parse(it.id),
            key = it.key.orEmpty(),
            displayName = it.displayName.orEmpty(),
            type = it.type.orEmpty(),
            isWritable = it.isWritable ?: false
        )
    }.orEmpty()
}
