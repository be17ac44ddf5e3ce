/*
 * Fetches events and per-item flags from a remote service and turns the raw responses into domain
 * objects. Each method runs its service call through deliverErrorCall from BaseRemote, then maps
 * the returned body inside a run block. Missing lists become empty lists. A missing single item
 * either throws IncrowdException or falls back to a default value.
 */
package com.fendevo.android.core.data.event.remote

import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.event.EventEntity
import java.util.Date

internal class EventRetrofitRemote(private val service: EventRetrofitService, private val mapper: EventRemoteResponseMapper) : EventRemoteDataSource, BaseRemote() {

    override suspend fun getEvents(menuId: Id, page: Int): PagedResponse<EventEntity> = deliverErrorCall {
        service.getEventsForMenu(menuId.value, page)
    }.run {
        // A null results list gives an empty page, and absent paging info means no further pages
        // are reported.
        PagedResponse(
            results?.map { mapper.mapTo(it) } ?: emptyList(),
            pagingInfo?.isMoreAvailable() ?: false
        )
    }

    override suspend fun syncItemFlags(menuId: Id, modifiedSince: Date): List<ItemFlags> = deliverErrorCall {
        // The cut-off date goes to the service as the string made by DateTimeUtils' iso8601
        // extension.
        service.getItemFlags(menuId.value, with(DateTimeUtils) { modifiedSince.iso8601() })
    }.run {
        // Absent fields fall back to item id -1, false for each flag, and the current time for
        // modified.
        collection?.map { ItemFlags(Id(it.item_id ?: -1), it.flags?.opened ?: false, it.flags?.marked_as_read ?: false, it.flags?.marked_as_favourite ?: false, it.flags?.modified ?: Date())} ?: emptyList()
    }

    override suspend fun getEventDetails(menuId: Id, itemId: Id): EventEntity = deliverErrorCall {
        service.getEventDetails(menuId.value, itemId.value)
    }.run {
        // A response with no item throws error code 30 instead of returning a partial entity.
        item?.let { mapper.mapTo(it) } ?: throw IncrowdException(30, "Unable to parse/retrieve item from api")
    }

    override suspend fun updateItemFlags(menuId: Id, itemId: Id, opened: Boolean, markedAsRead: Boolean, markedAsFavourite: Boolean): ItemFlags = deliverErrorCall {
        service.updateItemFlags(menuId.value, itemId.value, UpdateItemFlagsRequest(opened, markedAsRead, markedAsFavourite))
    }.run {
        item?.let {
            // Uses the same defaults as syncItemFlags; a missing item throws error code 12.
            ItemFlags(Id(it.item_id ?: -1), it.flags?.opened ?: false, it.flags?.marked_as_read ?: false, it.flags?.marked_as_favourite ?: false, it.flags?.modified ?: Date())
        } ?: throw IncrowdException(12, "Unable to parse/retrieve item from api")
    }

    override suspend fun updateFeedbackCount(menuId: Id, itemId: Id): Int = deliverErrorCall {
        // Asks only for the id and social_count fields, and a missing item or count yields 0.
        service.getEventDetails(menuId.value, itemId.value, "id,social_count")
    }.run {
        item?.socialCount ?: 0
    }
}
