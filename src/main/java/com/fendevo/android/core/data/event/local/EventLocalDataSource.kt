/*
 * Keeps each menu's events in a table and converts between rows and domain events. saveEvents and
 * updateFlags send a signal after changing rows, and every events() LiveData listens to it. On
 * that signal each one runs its dao query again, so observers of any menu see the change.
 */
package com.fendevo.android.core.data.event.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.database.daos.event.EventDao
import com.fendevo.android.core.database.models.event.EventTable
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.event.EventEntity

/** Stores the event lists of each menu (without attachments). */
class EventLocalDataSource(private val dao: EventDao) {

    // Each store posts a new value, which makes events() query the table again.
    private val changed = MutableLiveData(Unit)

    /**
     * Each signal swaps in a fresh dao query for the menu and maps the rows to entities.
     */
    fun events(menuId: MenuId): LiveData<List<EventEntity>> =
        changed.switchMap { dao.getEntities(menuId.value) }
            .map { rows -> rows.map { it.toEntity() } }

    /** Stores a page; the first page replaces what the menu held. */
    fun saveEvents(menuId: MenuId, items: List<EventEntity>, isFirstPage: Boolean) {
        if (isFirstPage) dao.deleteByMenuId(menuId.value)
        dao.insert(items.map { it.toTable() })
        // Uses postValue because the repository calls this on a background dispatcher, where
        // setValue is not allowed.
        changed.postValue(Unit)
    }

    fun updateFlags(menuId: MenuId, flags: ItemFlags) {
        // Flags for an event the menu does not hold are ignored, and no change is signalled.
        val row = dao.getEntity(menuId.value, flags.itemId.value) ?: return
        // Only the four flag columns change; the copy keeps every other column of the stored row.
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
     * Stored events have no attachments, so every entity read back carries an empty list. The
     * status is parsed from the string that toTable wrote.
     */
    private fun EventTable.toEntity() = EventEntity(
        id = Id(id),
        menuId = MenuId(menuId),
        modified = modified,
        published = published,
        date = date,
        title = title,
        author = author,
        content = content,
        moreAvailable = moreAvailable,
        wasPush = wasPush,
        flagOpened = flagOpened,
        flagRead = flagRead,
        flagFavourite = flagFavourite,
        flagModified = flagModified,
        status = ItemStatus.from(status),
        thumbnailHash = thumbnailHash,
        feedbackCount = feedbackCount,
        feedbackReadEnabled = feedbackReadEnabled,
        feedbackWriteEnabled = feedbackWriteEnabled,
        feedbackVoteEnabled = feedbackVoteEnabled,
        attachments = emptyList()
    )

    /**
     * The status is stored as its toString() text. Attachments have no column, so they are lost at
     * this step.
     */
    private fun EventEntity.toTable() = EventTable(
        id = id.value,
        menuId = menuId.value,
        modified = modified,
        published = published,
        date = date,
        title = title,
        author = author,
        content = content,
        moreAvailable = moreAvailable,
        wasPush = wasPush,
        flagOpened = flagOpened,
        flagRead = flagRead,
        flagFavourite = flagFavourite,
        flagModified = flagModified,
        status = status.toString(),
        thumbnailHash = thumbnailHash,
        feedbackCount = feedbackCount,
        feedbackReadEnabled = feedbackReadEnabled,
        feedbackWriteEnabled = feedbackWriteEnabled,
        feedbackVoteEnabled = feedbackVoteEnabled
    )
}
