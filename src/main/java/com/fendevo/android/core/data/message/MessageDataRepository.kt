/*
 * Moves message lists between the remote and the local store: loads fetch pages from the remote
 * and save them, and observers read a menu's messages from the store. Paging state is shared
 * through isMoreAvailableCache, which every saved page overwrites. Per-item flags are synced
 * through an ItemFlagsSync that uses the same dispatcher. Message details and feedback counts go
 * straight to the remote without touching the store.
 */
package com.fendevo.android.core.data.message

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.common.ItemFlagsSync
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.message.local.MessageLocalDataSource
import com.fendevo.android.core.data.message.remote.MessageRemoteDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.message.MessageEntity
import com.fendevo.android.core.domain.message.MessageRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/** Lists come from the local store, which the loads fill from the remote page by page. */
class MessageDataRepository(
    private val remote: MessageRemoteDataSource,
    private val local: MessageLocalDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseDataRepository(), MessageRepository {

    /**
     * Reflects only the most recently saved page, whichever menu it belonged to.
     */
    private val isMoreAvailableCache = MutableStateFlow(false)
    private val flagsSync = ItemFlagsSync(dispatcher)

    override fun isMoreAvailable(): Flow<Boolean> = isMoreAvailableCache

    override fun messagesForMenu(menuId: MenuId): LiveData<List<MessageEntity>> = local.messages(menuId)

    /**
     * The load runs inside ItemFlagsSync.loadFirstPage and is saved as a first page, which deletes
     * the menu's stored messages before the insert.
     */
    override suspend fun loadMessages(menuId: MenuId) = flagsSync.loadFirstPage(menuId) { save(menuId, remote.getItemsForMenu(Id(menuId.value)), true) }

    override suspend fun syncFlags(menuId: MenuId) =
        flagsSync.sync(menuId, { remote.syncItemFlags(Id(menuId.value), it) }, { local.updateFlags(menuId, it) })

    override suspend fun loadMessagesMore(menuId: MenuId) {
        // The last stored message is the bound for the next page, which is appended rather than
        // replacing anything; with nothing stored, the first page is loaded instead.
        val lastItem = withContext(dispatcher) { local.lastInMenu(menuId) } ?: return loadMessages(menuId)
        save(menuId, remote.getMoreItemsForMenu(Id(menuId.value), lastItem), false)
    }

    /**
     * Not read from the store, which keeps no attachments, so details always come from the remote.
     */
    override suspend fun message(menuId: Int, itemId: Int): MessageEntity =
        remote.getItemDetails(Id(menuId), Id(itemId))

    override suspend fun updateFlags(menuId: MenuId, itemId: Id, isOpened: Boolean, isRead: Boolean, isFavourite: Boolean) {
        // The flags the server returns, not the requested values, are what get written locally.
        val flags = remote.updateItemFlags(Id(menuId.value), itemId, isOpened, isRead, isFavourite)
        withContext(dispatcher) { local.updateFlags(menuId, flags) }
    }

    override suspend fun updateFeedbackCountForMessage(menuId: MenuId, itemId: Id): Int =
        remote.updateFeedbackCount(Id(menuId.value), itemId)

    private suspend fun save(menuId: MenuId, page: PagedResponse<MessageEntity>, isFirstPage: Boolean) {
        // The last message of a page carries whether more follow it.
        val items = page.items.mapIndexed { index, item ->
            if (index == page.items.lastIndex) item.copy(moreAvailable = page.moreAvailable) else item
        }
        withContext(dispatcher) { local.saveMessages(menuId, items, isFirstPage) }
        isMoreAvailableCache.value = page.moreAvailable
    }
}
