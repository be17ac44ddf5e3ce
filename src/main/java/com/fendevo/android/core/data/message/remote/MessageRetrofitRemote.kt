/*
 * Fetches a menu's messages and per-item flags through a Retrofit service and turns the JSON
 * responses into domain objects. Every call runs inside deliverErrorCall from BaseRemote before
 * its result is read. List calls fall back to an empty list and to no further pages when fields
 * are null. Single-item calls throw IncrowdException when the item is absent. Later pages are
 * requested by sending the id of the last item already loaded.
 */
package com.fendevo.android.core.data.message.remote

import com.welvodex.incrowd.android.framework.utils.DateTimeUtils.iso8601
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.message.MessageEntity
import java.util.Date

internal class MessageRetrofitRemote(private val service : MessageRetrofitService, private val mapper : MessageRemoteResponseMapper) :
    BaseRemote(), MessageRemoteDataSource {


    override suspend fun getItemsForMenu(menuId: Id): PagedResponse<MessageEntity> {
        val response = deliverErrorCall { service.getMessagesForMenu(menuId.value) }
        val messageList = response.results ?: emptyList()
        val entityList = messageList.map { message -> mapper.mapTo(message) }
        // A null isMoreAvailable counts as false, so the caller sees no further pages.
        return PagedResponse(entityList, response.isMoreAvailable ?: false)
    }

    override suspend fun getMoreItemsForMenu(menuId: Id, lastItem: MessageEntity): PagedResponse<MessageEntity> {
        // The only difference from the first-page call is that the last loaded item's id is sent
        // as lastItemId.
        val response = deliverErrorCall { service.getMessagesForMenu(menuId.value, lastItemId = lastItem.id.value) }
        val messageList = response.results ?: emptyList()
        val entityList = messageList.map { message -> mapper.mapTo(message) }
        return PagedResponse(entityList, response.isMoreAvailable ?: false)
    }

    override suspend fun syncItemFlags(menuId: Id, modifiedSince: Date) : List<ItemFlags> {
        // modifiedSince is sent as a string formatted by iso8601().
        val response = deliverErrorCall { service.getItemFlags(menuId.value, modifiedSince.iso8601()) }
        val flags = response.collection ?: emptyList<ItemFlagsJson>()
        return flags.map {
            // Missing fields get defaults: a null item_id becomes Id(-1), null flags become false,
            // and a null modified becomes the current time. For example, an entry holding only
            // item_id 7 yields ItemFlags(7, false, false, false, now).
            ItemFlags(
                itemId = Id(it.item_id ?: -1),
                opened = it.flags?.opened ?: false,
                markedAsRead = it.flags?.marked_as_read ?: false,
                markedAsFavourite = it.flags?.marked_as_favourite ?: false,
                modified = it.flags?.modified ?: Date()
            )
        }
    }

    override suspend fun getItemDetails(menuId: Id, itemId: Id): MessageEntity {
        val response = deliverErrorCall { service.getMessageDetails(menuId.value, itemId.value) }
        val itemResponse = response.item
        // Both a null item and a mapper result of null throw the same IncrowdException with code
        // 30.
        return if(itemResponse != null) {
            mapper.mapTo(itemResponse) ?: throw IncrowdException(30, "Unable to parse/retrieve item from api")
        } else {
            throw IncrowdException(30, "Unable to parse/retrieve item from api")
        }
    }

    override suspend fun updateItemFlags(
        menuId: Id, itemId: Id,
        opened: Boolean?,
        markedAsRead: Boolean?,
        markedAsFavourite: Boolean?
    ): ItemFlags {
        val flagsRequest = UpdateItemFlagsRequest(
            opened = opened,
            markedAsRead = markedAsRead,
            markedAsFavourite = markedAsFavourite
        )
        // Null arguments go into the request unchanged.
        val response = deliverErrorCall { service.updateItemFlags(menuId.value, itemId.value, flagsRequest) }
        val responseItem = response.item
         if(responseItem != null) {
             return ItemFlags(
                 itemId = Id(responseItem.item_id ?: -1),
                 opened = responseItem.flags?.opened ?: false,
                 markedAsRead = responseItem.flags?.marked_as_read ?: false,
                 markedAsFavourite =  responseItem.flags?.marked_as_favourite ?: false,
                 modified = responseItem.flags?.modified ?: Date()
             )
         } else {
             // This path uses error code 12, not the 30 used by getItemDetails.
             throw IncrowdException(12, "Unable to parse/retrieve item from api")
         }
    }

    override suspend fun updateFeedbackCount(menuId: Id, itemId: Id): Int {
        // Reuses the details endpoint with the field list "id,social_count" and returns 0 when the
        // item or its count is null.
        val response = deliverErrorCall { service.getMessageDetails(menuId.value, itemId.value, "id,social_count") }
        return response.item?.socialCount ?: 0
    }


}
