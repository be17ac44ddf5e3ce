/*
 * Caches search results and their more-available flag in two StateFlows, exposed through items()
 * and isMoreAvailable(). Each load replaces the list for page 0 and appends to it otherwise. A
 * favourite toggle asks the remote, then writes the value the remote returns into every cached
 * entry with the same menu and item id.
 */
package com.fendevo.android.core.data.search

import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.search.SearchEntity
import com.fendevo.android.core.domain.search.SearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class SearchDataRepository(
    private val remote: SearchRemoteDataSource
) : BaseDataRepository(), SearchRepository {

    private val cache = MutableStateFlow<List<SearchEntity>>(emptyList())
    private val isMoreAvailableCache = MutableStateFlow(false)

    override fun items(): Flow<List<SearchEntity>> = cache

    override fun isMoreAvailable(): Flow<Boolean> = isMoreAvailableCache

    override suspend fun loadSearch(query: String, page: Int, models: List<String>, menus: List<MenuId>) {
        val response = remote.loadSearch(query, page, models, menus)
        // For example, page 0 with 10 hits shows 10, and a following page 1 with 10 more shows 20.
        cache.update { if (page == 0) response.items else it + response.items }
        isMoreAvailableCache.value = response.moreAvailable
    }

    override suspend fun updateFlags(menuId: MenuId, itemId: Id, isFavourite: Boolean) {
        // The cache receives the remote's returned flag, not isFavourite.
        updateLocalFavourite(menuId, itemId, remote.updateFavourite(menuId, itemId, isFavourite))
    }

    override fun updateLocalFavourite(menuId: MenuId, itemId: Id, isFavourite: Boolean) {
        cache.update { list ->
            list.map { if (it.menuId == menuId && it.id == itemId) it.copy(isFavourite = isFavourite) else it }
        }
    }
}
