/*
 * Declares the two server calls search needs: a filtered page of results, and a favourite update
 * whose reply is reduced to a single boolean.
 */
package com.fendevo.android.core.data.search

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.search.SearchEntity

interface SearchRemoteDataSource {
    suspend fun loadSearch(query: String, page: Int, models: List<String>, menus: List<MenuId>): PagedResponse<SearchEntity>

    // Returns the favourite flag the server stored.
    suspend fun updateFavourite(menuId: MenuId, itemId: Id, isFavourite: Boolean): Boolean
}
