/*
 * Serves a menu's events from the local store and fills that store from the remote page by page,
 * keeping one more-available flag for the pager. Loading page 0 goes through ItemFlagsSync. For
 * syncFlags, ItemFlagsSync is also given the remote flag query and the local flag writer. Flag
 * updates go to the remote first, and the flags it returns are then written locally.
 */
package com.fendevo.android.core.data.event

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.common.ItemFlagsSync
import com.fendevo.android.core.data.event.local.EventLocalDataSource
import com.fendevo.android.core.data.event.remote.EventRemoteDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.event.EventEntity
import com.fendevo.android.core.domain.event.EventRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/** Lists come from the local store, which the loads fill from the remote page by page. */
class EventDataRepository(
    private val remote: EventRemoteDataSource,
    private val local: EventLocalDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseDataRepository(), EventRepository {

    /**
     * One flag serves every menu. It holds the result of the last page loaded, whichever menu that
     * page belonged to.
     */
    private val isMoreAvailableCache = MutableStateFlow(false)
    private val flagsSync = ItemFlagsSync(dispatcher)

    override fun isMoreAvailable(): Flow<Boolean> = isMoreAvailableCache

    override fun eventsForMenu(menuId: MenuId): LiveData<List<EventEntity>> = local.events(menuId)

    override suspend fun loadEvents(menuId: MenuId) = flagsSync.loadFirstPage(menuId) { loadEventsMore(menuId, 0) }

    override suspend fun syncFlags(menuId: MenuId) =
        flagsSync.sync(menuId, { remote.syncItemFlags(Id(menuId.value), it) }, { local.updateFlags(menuId, it) })

    /**
     * Example: a page of three events with moreAvailable true stores only the third event with
     * moreAvailable true. The first two keep the mapper's false, and an empty page stores nothing.
     */
    override suspend fun loadEventsMore(menuId: MenuId, page: Int) {
        val response = remote.getEvents(Id(menuId.value), page)
        // The last event of a page carries whether more follow it.
        val items = response.items.mapIndexed { index, item ->
            if (index == response.items.lastIndex) item.copy(moreAvailable = response.moreAvailable) else item
        }
        withContext(dispatcher) { local.saveEvents(menuId, items, page == 0) }
        isMoreAvailableCache.value = response.moreAvailable
    }

    /**
     * Read from the remote on every call and never stored. The result therefore keeps its
     * attachments, which the local store drops.
     */
    override suspend fun event(menuId: Int, itemId: Int): EventEntity =
        remote.getEventDetails(Id(menuId), Id(itemId))

    override suspend fun updateFlagsForEvent(menuId: MenuId, eventId: Id, isReadTimeline: Boolean, isReadMedia: Boolean, isFavourite: Boolean) {
        // isReadMedia is sent as the opened flag and isReadTimeline as markedAsRead, following the
        // remote's parameter order.
        val flags = remote.updateItemFlags(Id(menuId.value), eventId, isReadMedia, isReadTimeline, isFavourite)
        withContext(dispatcher) { local.updateFlags(menuId, flags) }
    }

    override suspend fun updateFeedbackCountForEvent(menuId: MenuId, eventId: Id): Int =
        remote.updateFeedbackCount(Id(menuId.value), eventId)
}
