/*
 * Keeps two in-memory paged timelines, one of all entries and one of unread entries, each exposed
 * as a StateFlow and filled from the remote source one page at a time. Page numbers and "more
 * available" flags live in a shared TimelineState. Refresh and preload reset a list's page to 0
 * before loading, while loadTimelineMore increments it first. The private loaders read that page
 * back to decide whether to replace or append. Read marks and removals are applied locally to both
 * lists, since an entry may appear in each.
 */
package com.fendevo.android.core.data.timeline

import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.timeline.TimelineEntity
import com.fendevo.android.core.domain.timeline.TimelineRepository
import com.fendevo.android.core.domain.timeline.TimelineState
import com.fendevo.android.core.utils.replace
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class TimelineDataRepository(
    private val remote: TimelineRemoteDataSource
) : BaseDataRepository(), TimelineRepository {

    private val cache = MutableStateFlow<List<TimelineEntity>>(emptyList())
    private val cacheUnread = MutableStateFlow<List<TimelineEntity>>(emptyList())

    private val timelineState = MutableStateFlow(TimelineState())

    override fun items(isUnread: Boolean): StateFlow<List<TimelineEntity>> =
        if (isUnread) cacheUnread else cache

    /**
     * Both lists start empty, so this first emits false; it is true while any entry in either list
     * is not marked as read.
     */
    override fun isUnreadPresent(): Flow<Boolean> =
        cache.combine(cacheUnread) { all, unread ->
            all.any { !it.markedAsRead } || unread.any { !it.markedAsRead }
        }

    override fun isMoreAvailableAll(): Flow<Boolean> = timelineState.map { it.moreAvailableAll }

    override fun isMoreAvailableUnread(): Flow<Boolean> = timelineState.map { it.moreAvailableUnread }

    override suspend fun refreshTimeline(isUnread: Boolean) {
        if (isUnread) {
            // The flag is cleared so "load more" stays off until the first page's response sets it
            // again.
            timelineState.update { it.copy(pageUnread = 0, moreAvailableUnread = false) }
            loadUnreadPage()
        } else {
            timelineState.update { it.copy(pageAll = 0, moreAvailableAll = false) }
            loadTimelinePage()
        }
    }

    override suspend fun loadTimelineMore(isUnread: Boolean) {
        if (isUnread) {
            // The page must be incremented before the load, because loadUnreadPage reads the page
            // number back from timelineState.
            timelineState.update { it.copy(pageUnread = it.pageUnread + 1) }
            loadUnreadPage()
        } else {
            timelineState.update { it.copy(pageAll = it.pageAll + 1) }
            loadTimelinePage()
        }
    }

    override suspend fun preloadTimeline(isUnread: Boolean) {
        if (isUnread) {
            // Preload fetches only when nothing is cached, so pages already loaded survive a
            // return to the screen.
            if (cacheUnread.value.isEmpty()) {

                timelineState.update { it.copy(pageUnread = 0, moreAvailableUnread = false) }
                loadUnreadPage()
            }
        } else {
            if (cache.value.isEmpty()) {

                timelineState.update { it.copy(pageAll = 0, moreAvailableAll = false) }
                loadTimelinePage()
            }
        }
    }

    override suspend fun markAsRead(id: Id) {
        // The list is updated only if the id is found, and the read copy is built from the entity
        // found in the current value.
        cache.value.find { it.id == id }?.let { entity ->
            cache.update { it.replace(entity.copy(markedAsRead = true)) { item -> item.id == id } }
        }

        cacheUnread.value.find { it.id == id }?.let { entity ->
            cacheUnread.update { it.replace(entity.copy(markedAsRead = true)) { item -> item.id == id } }
        }
    }

    override suspend fun removeItem(id: Id) {
        // The found entity is removed by equality, which removes its first equal occurrence.
        cache.value.find { it.id == id }?.let { entity ->
            cache.update { it.toMutableList().apply { remove(entity) } }
        }

        cacheUnread.value.find { it.id == id }?.let { entity ->
            cacheUnread.update { it.toMutableList().apply { remove(entity) } }
        }
    }

    override suspend fun markAllAsRead() {
        remote.markAllRead()


        delay(1000)
        // The unread list is emptied outright, while the full list keeps its entries but flags
        // each one as read.
        cacheUnread.update { emptyList() }
        cache.update { it.map { item -> item.copy(markedAsRead = true) } }
    }

    private suspend fun loadTimelinePage() {
        val page = timelineState.value.pageAll
        val response = remote.loadAllPage(page)

        // Page 0 replaces the list, for example after a refresh; any later page is appended, so
        // page 2 follows pages 0 and 1.
        if (page == 0) {
            cache.update { response.items }
        } else {
            cache.update { it + response.items }
        }

        // The flag comes from the latest response, so a short last page turns further loading off.
        timelineState.update { it.copy(moreAvailableAll = response.moreAvailable) }
    }

    private suspend fun loadUnreadPage() {
        val page = timelineState.value.pageUnread
        val response = remote.loadUnreadPage(page)

        if (page == 0) {
            cacheUnread.update { response.items }
        } else {
            cacheUnread.update { it + response.items }
        }

        timelineState.update { it.copy(moreAvailableUnread = response.moreAvailable) }
    }
}
