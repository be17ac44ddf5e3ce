/*
 * Implements the link data source on top of the Retrofit service, sending each call through
 * deliverErrorCall and mapping the body to domain types. A missing list becomes empty, while a
 * missing link item or flags item throws an IncrowdException.
 */
package com.fendevo.android.core.data.link.remote

import com.welvodex.incrowd.android.framework.Defines
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.link.LinkRemoteDataSource
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.link.LinkEntity
import java.util.Date

class LinkRetrofitRemote(
    private val service: LinkRetrofitService,
    private val mapper: LinkRemoteResponseMapper
) : BaseRemote(), LinkRemoteDataSource {

    /**
     * Every page asks for Defines.DEFAULT_LINK_COUNT links, and missing pagingInfo counts as no
     * further page.
     */
    override suspend fun loadLinks(menuId: MenuId, page: Int): PagedResponse<LinkEntity> =
        deliverErrorCall { service.getLinksForMenu(menuId.value, page, Defines.DEFAULT_LINK_COUNT) }.let {
            PagedResponse(it.results?.map(mapper::mapTo) ?: emptyList(), it.pagingInfo?.isMoreAvailable() ?: false)
        }

    override suspend fun loadLink(menuId: MenuId, itemId: Id): LinkEntity =
        deliverErrorCall { service.getLinkDetails(menuId.value, itemId.value) }.item?.let(mapper::mapTo)
            ?: throw IncrowdException(30, "Unable to parse/retrieve item from api")

    /**
     * Sends the three flags and reads the item in the answer back; any missing flag value becomes
     * false.
     */
    override suspend fun updateItemFlags(menuId: MenuId, itemId: Id, opened: Boolean, markedAsRead: Boolean, markedAsFavourite: Boolean): ItemFlags {
        val item = deliverErrorCall {
            service.updateItemFlags(menuId.value, itemId.value, UpdateItemFlagsRequest(opened, markedAsRead, markedAsFavourite))
        }.item ?: throw IncrowdException(12, "Unable to parse/retrieve item from api")
        // When the answer has no modified date, the current time is used, whereas the mappers fall
        // back to the epoch.
        return ItemFlags(
            Id.parse(item.item_id),
            item.flags?.opened ?: false,
            item.flags?.marked_as_read ?: false,
            item.flags?.marked_as_favourite ?: false,
            item.flags?.modified ?: Date()
        )
    }
}
