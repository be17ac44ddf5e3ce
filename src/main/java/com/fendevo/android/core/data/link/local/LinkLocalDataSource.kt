/*
 * Keeps each menu's links in a table and converts between rows and domain links. saveLinks and
 * updateFlags send a signal after writing, and every links() LiveData listens to it. On that
 * signal each one runs its dao query again, so observers see changes made to any menu.
 */
package com.fendevo.android.core.data.link.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.database.daos.link.LinkDao
import com.fendevo.android.core.database.models.link.LinkTable
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.link.LinkEntity

/** Stores the links of each menu. */
class LinkLocalDataSource(private val dao: LinkDao) {

    // Each store posts a new value, which makes links() query the table again.
    private val changed = MutableLiveData(Unit)

    /**
     * Each signal swaps in a fresh query for this menu and maps its rows to entities.
     */
    fun links(menuId: MenuId): LiveData<List<LinkEntity>> =
        changed.switchMap { dao.getEntities(menuId.value) }
            .map { rows -> rows.map { it.toEntity() } }

    /**
     * Returns null when the menu holds no link with this id; the repository then asks the remote.
     */
    fun link(menuId: MenuId, itemId: Id): LinkEntity? = dao.getEntity(menuId.value, itemId.value)?.toEntity()

    /** Stores a page; the first page replaces what the menu held. */
    fun saveLinks(menuId: MenuId, items: List<LinkEntity>, isFirstPage: Boolean) {
        // Pages after the first are added to the rows already stored for the menu.
        if (isFirstPage) dao.deleteByMenuId(menuId.value)
        dao.insert(items.map { it.toTable() })
        // Uses postValue because the repository calls this on a background dispatcher.
        changed.postValue(Unit)
    }

    fun updateFlags(menuId: MenuId, flags: ItemFlags) {
        // Flags for a link that is not stored are dropped, and no change is signalled.
        val row = dao.getEntity(menuId.value, flags.itemId.value) ?: return
        // Only the four flag columns change; the rest of the row is kept.
        dao.update(
            row.copy(
                flagOpened = flags.opened,
                flagRead = flags.markedAsRead,
                flagFavourite = flags.markedAsFavourite,
                flagModified = flags.modified
            )
        )
        changed.postValue(Unit)
    }

    /**
     * statusString is parsed from the text that toTable stored, while the numeric status is copied
     * as it is.
     */
    private fun LinkTable.toEntity() = LinkEntity(
        id = Id(id),
        menuId = MenuId(menuId),
        publish = publish,
        modified = modified,
        status = status,
        statusString = ItemStatus.from(statusString),
        url = url,
        isResolvable = isResolvable,
        weight = weight,
        title = title,
        target = target,
        thumbnailHash = thumbnailHash,
        flagOpened = flagOpened,
        flagRead = flagRead,
        flagFavourite = flagFavourite,
        flagModified = flagModified
    )

    private fun LinkEntity.toTable() = LinkTable(
        id = id.value,
        menuId = menuId.value,
        publish = publish,
        modified = modified,
        status = status,
        statusString = statusString.toString(),
        url = url,
        isResolvable = isResolvable,
        weight = weight,
        title = title,
        target = target,
        thumbnailHash = thumbnailHash,
        flagOpened = flagOpened,
        flagRead = flagRead,
        flagFavourite = flagFavourite,
        flagModified = flagModified
    )
}
