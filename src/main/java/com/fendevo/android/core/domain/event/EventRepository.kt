/*
 * Declares per-menu event access: a LiveData of stored events, page-wise suspend loads, a read of
 * one full event, flag updates, a sync of changed flags and a feedback-count update that returns
 * an Int.
 */
package com.fendevo.android.core.domain.event

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import kotlinx.coroutines.flow.Flow

interface EventRepository : BaseRepository {
    /**
     * A Flow, so it is collected from a coroutine. It is the only method here that takes no menu
     * argument.
     */
    fun isMoreAvailable(): Flow<Boolean>

    /** The stored events of the menu in server order; updated after every load. */
    fun eventsForMenu(menuId: MenuId): LiveData<List<EventEntity>>

    /** Loads page 0 and replaces the stored events of the menu. */
    suspend fun loadEvents(menuId: MenuId)

    suspend fun loadEventsMore(menuId: MenuId, page: Int)

    /** The full event (content and attachments) from the server. */
    suspend fun event(menuId: Int, itemId: Int): EventEntity

    /** isReadMedia sets the "opened" flag, isReadTimeline the "marked as read" flag. */
    suspend fun updateFlagsForEvent(menuId: MenuId, eventId: Id, isReadTimeline: Boolean, isReadMedia: Boolean, isFavourite: Boolean)

    /** Applies the flags changed on the server since the menu's last load or sync to the stored events. */
    suspend fun syncFlags(menuId: MenuId)

    /**
     * Unlike event, which takes raw Ints, this and the other methods take MenuId and Id.
     */
    suspend fun updateFeedbackCountForEvent(menuId: MenuId, eventId: Id): Int
}
