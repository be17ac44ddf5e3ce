/*
 * Persists messages per menu through MessageDao and exposes them as LiveData. Each write, whether
 * a page save or a flag update, posts to the change signal, so every LiveData from messages()
 * queries again; the other calls read synchronously and block. Entities are stored without
 * attachments and come back with an empty list, and the status travels as its string form.
 */
package com.fendevo.android.core.data.message.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.database.daos.message.MessageDao
import com.fendevo.android.core.database.models.message.MessageTable
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.message.MessageEntity

/** Stores the message lists of each menu (without attachments). */
class MessageLocalDataSource(private val dao: MessageDao) {

    // Each store posts a new value, which makes messages() query the table again.
    private val changed = MutableLiveData(Unit)

    /**
     * Rows come in the order dao.getEntities returns them; nothing here sorts them.
     */
    fun messages(menuId: MenuId): LiveData<List<MessageEntity>> =
        changed.switchMap { dao.getEntities(menuId.value) }
            .map { rows -> rows.map { it.toEntity() } }

    /**
     * MessageDataRepository uses this row as the bound of the next page, so whichever row the dao
     * picks as last decides where paging resumes.
     */
    fun lastInMenu(menuId: MenuId): MessageEntity? = dao.loadLastInMenu(menuId.value)?.toEntity()

    /** Stores a page; the first page replaces what the menu held. */
    fun saveMessages(menuId: MenuId, items: List<MessageEntity>, isFirstPage: Boolean) {
        if (isFirstPage) dao.deleteByMenuId(menuId.value)
        dao.insert(items.map { it.toTable() })
        // Posted after both dao calls, so the query that follows sees the complete page.
        changed.postValue(Unit)
    }

    fun updateFlags(menuId: MenuId, flags: ItemFlags) {
        // A flag update for a message that is not stored is dropped without posting a change.
        val row = dao.getEntity(menuId.value, flags.itemId.value) ?: return
        // Only the four flag columns change; the rest of the row is kept from the stored copy.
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
     * The attachment list is always empty here because toTable does not store attachments; the
     * status is rebuilt with ItemStatus.from from the stored string.
     */
    private fun MessageTable.toEntity() = MessageEntity(
        id = Id(id),
        menuId = MenuId(menuId),
        modified = modified,
        published = published,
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
        featureHash = featureHash,
        feedbackCount = feedbackCount,
        feedbackReadEnabled = feedbackReadEnabled,
        feedbackWriteEnabled = feedbackWriteEnabled,
        feedbackVoteEnabled = feedbackVoteEnabled,
        isPinned = isPinned,
        attachments = emptyList()
    )

    /**
     * The reverse of toEntity minus attachments; the status is written with toString, which
     * ItemStatus.from has to read back.
     */
    private fun MessageEntity.toTable() = MessageTable(
        id = id.value,
        menuId = menuId.value,
        modified = modified,
        published = published,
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
        featureHash = featureHash,
        feedbackCount = feedbackCount,
        feedbackReadEnabled = feedbackReadEnabled,
        feedbackWriteEnabled = feedbackWriteEnabled,
        feedbackVoteEnabled = feedbackVoteEnabled,
        isPinned = isPinned
    )
}
