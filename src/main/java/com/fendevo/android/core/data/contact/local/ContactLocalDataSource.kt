/*
 * Keeps each menu's contacts in a database table and converts rows to domain contacts and back.
 * saveContacts replaces a menu's rows and then sends a signal that every contacts() LiveData
 * listens to. On that signal each one runs its query again, so observers get the new list without
 * asking for it.
 */
package com.fendevo.android.core.data.contact.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.database.daos.contact.ContactDao
import com.fendevo.android.core.database.models.contact.ContactTable
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.contact.ContactEntity
import org.koin.java.KoinJavaComponent.get

// Stores the contacts of each menu. The dao calls block, so callers run them off the main thread.
class ContactLocalDataSource(private val dao: ContactDao) {

    // Each store posts a new value, which makes contacts() query the table again.
    private val changed = MutableLiveData(Unit)

    /**
     * Each signal swaps in a fresh dao query for this menu. Its rows are then mapped to entities,
     * and each row's extras JSON is parsed along the way.
     */
    fun contacts(menuId: MenuId): LiveData<List<ContactEntity>> =
        changed.switchMap { dao.getEntities(menuId.value) }
            .map { rows -> rows.map { it.toEntity() } }

    /**
     * Loads the menu's whole list synchronously and picks the row by id in memory. Returns null
     * when the menu holds no contact with that id.
     */
    fun contact(menuId: MenuId, itemId: Id): ContactEntity? =
        dao.getEntitiesSync(menuId.value).firstOrNull { it.id == itemId.value }?.toEntity()

    // Replaces the stored contacts of the menu.
    fun saveContacts(menuId: MenuId, items: List<ContactEntity>) {
        // Deleting first drops contacts that the new list no longer contains. With an empty list,
        // the menu ends up with no stored contacts.
        dao.deleteByMenuId(menuId.value)
        dao.insert(items.map { it.toTable() })
        // Uses postValue rather than setValue, because this runs off the main thread, where
        // setValue is not allowed.
        changed.postValue(Unit)
    }

    private fun ContactTable.toEntity() = ContactEntity(
        id = Id.parse(id),
        menuId = MenuId.parse(menuId),
        created = created,
        modified = modified,
        username = username,
        alias = alias,
        thumbnailHash = thumbnailHash,
        extras = extras,
        extrasMap = get<ObjectMapper>(ObjectMapper::class.java)
            .readValue(extras, object : TypeReference<Map<String, String>>() {})
    )

    private fun ContactEntity.toTable() = ContactTable(
        id = id.value,
        menuId = menuId.value,
        created = created,
        modified = modified,
        username = username,
        alias = alias,
        thumbnailHash = thumbnailHash,
        extras = extras
    )
}
