/*
 * Declares search: loadSearch fetches a page of hits for a query, filtered by model names and
 * menus, into the list that items emits, and the favourite calls change one hit's flag.
 */
package com.fendevo.android.core.domain.search

import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import kotlinx.coroutines.flow.Flow

interface SearchRepository : BaseRepository {
    fun items(): Flow<List<SearchEntity>>
    fun isMoreAvailable(): Flow<Boolean>

    // Page 0 replaces the results, later pages are appended.
    suspend fun loadSearch(query: String, page: Int, models: List<String>, menus: List<MenuId>)
    suspend fun updateFlags(menuId: MenuId, itemId: Id, isFavourite: Boolean)
    fun updateLocalFavourite(menuId: MenuId, itemId: Id, isFavourite: Boolean)
}
