/*
 * Declares the timeline in two views chosen by isUnread, each with its own StateFlow of items and
 * more-available flag; refresh, more and preload load into the chosen view, while markAsRead,
 * removeItem and markAllAsRead change items.
 */
package com.fendevo.android.core.domain.timeline

import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.Id
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface TimelineRepository : BaseRepository {
    fun items(isUnread: Boolean): StateFlow<List<TimelineEntity>>
    fun isUnreadPresent(): Flow<Boolean>
    fun isMoreAvailableAll(): Flow<Boolean>
    fun isMoreAvailableUnread(): Flow<Boolean>

    suspend fun refreshTimeline(isUnread: Boolean)
    suspend fun loadTimelineMore(isUnread: Boolean)
    suspend fun preloadTimeline(isUnread: Boolean)
    suspend fun markAsRead(id: Id)
    suspend fun removeItem(id: Id)
    suspend fun markAllAsRead()
}
