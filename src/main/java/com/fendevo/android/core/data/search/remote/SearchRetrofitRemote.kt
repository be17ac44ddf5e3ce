/*
 * Implements search over Retrofit. It fills in the current session's whitelabel id, joins the list
 * filters into comma-separated strings, and maps each page into SearchEntity items plus a
 * more-available flag. A favourite update sends only markedAsFavourite and returns the value found
 * in the reply's flags.
 */
package com.fendevo.android.core.data.search.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import com.fendevo.android.core.data.search.SearchRemoteDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.search.SearchEntity

class SearchRetrofitRemote(
    val service: SearchRetrofitService,
    val mapper: SearchRemoteResponseMapper
) : BaseRemote(), SearchRemoteDataSource {

    override suspend fun loadSearch(
        query: String,
        page: Int,
        models: List<String>,
        menus: List<MenuId>
    ): PagedResponse<SearchEntity> = deliverErrorCall {
        // Lists are sent comma-joined, e.g. menus 3 and 7 give "3,7".
        service.loadSearch(
            id = LibraryApp.getCurrent().currentSession.whitelabelId,
            query = query,
            page = page,
            models = models.joinToString(","),
            menus = menus.joinToString(",") { it.value.toString() }
        )
    }.let {
        // A missing results list gives an empty page, and missing pagingInfo means no more pages.
        PagedResponse(it.results?.map(mapper::mapTo).orEmpty(), it.pagingInfo?.isMoreAvailable() ?: false)
    }

    /**
     * Throws IncrowdException when the reply has no item, no flags object or no
     * marked_as_favourite value.
     */
    override suspend fun updateFavourite(menuId: MenuId, itemId: Id, isFavourite: Boolean): Boolean = deliverErrorCall {
        service.updateItemFlags(menuId.value, itemId.value, UpdateItemFlagsRequest(markedAsFavourite = isFavourite))
    }.item?.flags?.marked_as_favourite ?: throw IncrowdException(12, "Unable to parse/retrieve item from api")
}
