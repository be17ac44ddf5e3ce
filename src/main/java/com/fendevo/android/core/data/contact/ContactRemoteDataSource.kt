/*
 * Declares the suspending network operations that supply contacts: all contacts of a menu, one
 * contact by menu and item, and the contact field definitions.
 */
package com.fendevo.android.core.data.contact

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.contact.ContactDefinitionEntity
import com.fendevo.android.core.domain.contact.ContactEntity

interface ContactRemoteDataSource {
    suspend fun loadContacts(menuId: MenuId): List<ContactEntity>
    suspend fun loadContact(menuId: MenuId, itemId: Id): ContactEntity
    suspend fun loadDefinitions(): List<ContactDefinitionEntity>
}
