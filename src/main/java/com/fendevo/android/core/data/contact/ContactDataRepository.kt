/*
 * Combines a remote source with a local store: local reads and writes run on the given dispatcher,
 * while remote calls stay on the caller's context.
 */
package com.fendevo.android.core.data.contact

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.contact.local.ContactLocalDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.contact.ContactDefinitionEntity
import com.fendevo.android.core.domain.contact.ContactEntity
import com.fendevo.android.core.domain.contact.ContactRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Lists come from the local store that loadContacts fills; definitions are kept in memory.
class ContactDataRepository(
    private val remote: ContactRemoteDataSource,
    private val local: ContactLocalDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseDataRepository(), ContactRepository {

    private var definitions: List<ContactDefinitionEntity>? = null

    override fun contactsForMenu(menuId: MenuId): LiveData<List<ContactEntity>> =
        local.contacts(menuId)

    override suspend fun loadContacts(menuId: MenuId) {
        // Nothing is saved if this fetch throws.
        val items = remote.loadContacts(menuId)
        withContext(dispatcher) { local.saveContacts(menuId, items) }
    }

    /**
     * Local copy first; a contact missing locally is fetched remotely and is not written to the
     * store.
     */
    override suspend fun contact(menuId: MenuId, itemId: Id): ContactEntity =
        withContext(dispatcher) { local.contact(menuId, itemId) }
            ?: remote.loadContact(menuId, itemId)

    /**
     * Cached after the first successful load for the repository's lifetime; a failed load leaves
     * the cache empty, so the next call tries again.
     */
    override suspend fun definitions(): List<ContactDefinitionEntity> =
        definitions ?: remote.loadDefinitions().also { definitions = it }
}
