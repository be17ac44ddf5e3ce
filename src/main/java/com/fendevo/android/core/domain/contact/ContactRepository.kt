/*
 * Declares per-menu contact access: an observable LiveData list, a suspend load with no result,
 * and suspend reads of one contact and of the extras field definitions.
 */
package com.fendevo.android.core.domain.contact

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId

interface ContactRepository : BaseRepository {
    fun contactsForMenu(menuId: MenuId): LiveData<List<ContactEntity>>
    suspend fun loadContacts(menuId: MenuId)
    suspend fun contact(menuId: MenuId, itemId: Id): ContactEntity
    suspend fun definitions(): List<ContactDefinitionEntity>
}
