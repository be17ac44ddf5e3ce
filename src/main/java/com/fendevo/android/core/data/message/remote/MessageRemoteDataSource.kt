/*
 * Declares the remote operations for the messages of a menu. These are the first page and later
 * pages, flags changed since a date, one message's details, flag updates and a refreshed feedback
 * count.
 */
package com.fendevo.android.core.data.message.remote

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.message.MessageEntity
import java.util.Date

interface MessageRemoteDataSource {
    suspend fun getItemsForMenu(menuId: Id): PagedResponse<MessageEntity>
    suspend fun getMoreItemsForMenu(menuId: Id, lastItem: MessageEntity): PagedResponse<MessageEntity>
    suspend fun syncItemFlags(menuId: Id, modifiedSince: Date): List<ItemFlags>
    suspend fun getItemDetails(menuId: Id, itemId: Id): MessageEntity
    /**
     * The nullable flags match UpdateItemFlagsRequest, which leaves null fields out of the request
     * body.
     */
    suspend fun updateItemFlags(menuId: Id, itemId: Id, opened: Boolean?, markedAsRead: Boolean?, markedAsFavourite: Boolean?): ItemFlags
    suspend fun updateFeedbackCount(menuId: Id, itemId: Id): Int
}
