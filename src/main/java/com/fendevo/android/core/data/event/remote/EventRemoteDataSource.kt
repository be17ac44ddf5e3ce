/*
 * Declares the remote event operations: paged lists, details, flags changed since a date, flag
 * updates and the feedback count. Menus are passed as plain Id values.
 */
package com.fendevo.android.core.data.event.remote

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.event.EventEntity
import java.util.Date

interface EventRemoteDataSource {
    suspend fun getEvents(menuId: Id, page: Int): PagedResponse<EventEntity>
    /**
     * Returns the flags of the menu's items that changed after modifiedSince.
     */
    suspend fun syncItemFlags(menuId: Id, modifiedSince: Date): List<ItemFlags>
    suspend fun getEventDetails(menuId: Id, itemId: Id): EventEntity
    suspend fun updateItemFlags(menuId: Id, itemId: Id, opened: Boolean, markedAsRead: Boolean, markedAsFavourite: Boolean): ItemFlags
    suspend fun updateFeedbackCount(menuId: Id, itemId: Id): Int
}
