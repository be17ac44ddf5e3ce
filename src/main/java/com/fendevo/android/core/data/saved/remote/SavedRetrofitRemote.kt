/*
 * Provides the saved-items remote data source on top of the injected service. Each call builds its
 * request parameters, runs the request inside the inherited deliverErrorCall, and then turns the
 * JSON response into domain values. Listing uses the injected mapper to produce a page of
 * SavedEntity, while a flag update builds an ItemFlags field by field, with a default for each
 * missing field.
 */
package com.fendevo.android.core.data.saved.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import com.fendevo.android.core.data.saved.SavedRemoteDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.saved.SavedEntity
import java.util.Date

internal class SavedRetrofitRemote (
        val service: SavedRetrofitService,
        val mapper: SavedRemoteResponseMapper
) : BaseRemote(), SavedRemoteDataSource{

    /**
     * Read again on every call rather than cached, so each request uses the session that is
     * current at that moment.
     */
    private fun getWhitelabelId() = LibraryApp.getCurrent().currentSession.whitelabelId

    override suspend fun loadSaved(query: String, page: Int, models: List<String>, menus: List<MenuId>): PagedResponse<SavedEntity> {
        // After the request, null results give an empty list, and missing paging info is treated
        // as having no more pages.
        return deliverErrorCall {
                val whitelabelId = getWhitelabelId()
                // An empty query is sent as null, not as an empty string.
                val filterQuery = if(query.isNotEmpty()) query else null
                // Lists are comma-joined, e.g. menus 3 and 7 give "3,7"; an empty list
                // gives "".
                service.loadSavedItems(
                        id = whitelabelId,
                        filterQuery = filterQuery,
                        page = page,
                        filterModels = models.joinToString(","),
                        filterMenus = menus.map { menuId -> menuId.value }.joinToString(",")
                )
            }. let { savedResponse ->
                PagedResponse(
                        responseList = savedResponse.results?.map { savedJson -> mapper.mapTo(savedJson) } ?: emptyList(),
                        moreAvailable = savedResponse.pagingInfo?.isMoreAvailable() ?: false
                )
            }
        }

    override suspend fun updateItemFlags(menuId: MenuId, itemId: Id, markedAsFavourite: Boolean?): ItemFlags {
        return deliverErrorCall {
            // Every flag update also marks the item as opened, and as opened for all. A null
            // markedAsFavourite is passed through unchanged.
            val flagRequest = UpdateItemFlagsRequest(
                    opened = true,
                    setOpenedForAll = true,
                    markedAsFavourite = markedAsFavourite
            )
            service.updateItemFlags(
                    menuId = menuId,
                    itemId = itemId,
                    flags = flagRequest
            )
        }.let { updateItemFlagsResponse ->
            val item = updateItemFlagsResponse.item ?: throw IncrowdException(12, "Unable to parse/retrieve item from api")
            ItemFlags(
                    itemId = Id(item.item_id ?: -1),
                    opened = item.flags?.opened ?: false,
                    markedAsRead = item.flags?.marked_as_read ?: false,
                    markedAsFavourite = item.flags?.marked_as_favourite ?: false,
                    modified = item.flags?.modified ?: Date()
            )
        }
    }
}
