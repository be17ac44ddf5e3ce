/*
 * Declares message list and detail access for a menu: messagesForMenu is observed while
 * loadMessages and loadMessagesMore fill it page by page, isMoreAvailable is a separate flow, and
 * the flag and feedback calls work on single messages.
 */
package com.fendevo.android.core.domain.message

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import kotlinx.coroutines.flow.Flow

interface MessageRepository : BaseRepository {
    fun isMoreAvailable(): Flow<Boolean>

    /** The stored messages of the menu, newest first; updated after every load. */
    fun messagesForMenu(menuId: MenuId): LiveData<List<MessageEntity>>

    /** Loads the first page and replaces the stored messages of the menu. */
    suspend fun loadMessages(menuId: MenuId)

    /** Loads the page after the last stored message. */
    suspend fun loadMessagesMore(menuId: MenuId)

    /** The full message (content and attachments) from the server. */
    suspend fun message(menuId: Int, itemId: Int): MessageEntity

    /**
     * All three flags are passed together, so callers must give the current value of the ones they
     * do not mean to change.
     */
    suspend fun updateFlags(menuId: MenuId, itemId: Id, isOpened: Boolean, isRead: Boolean, isFavourite: Boolean)

    /** Applies the flags changed on the server since the menu's last load or sync to the stored messages. */
    suspend fun syncFlags(menuId: MenuId)

    suspend fun updateFeedbackCountForMessage(menuId: MenuId, itemId: Id): Int
}
