/*
 * Keeps the saved-items list and its more-available flag in two StateFlows, which observers read
 * through items() and isMoreAvailable(). Loading a page either replaces the list or extends it. A
 * favourite change is sent to the server first, and the cached entry is then updated from the flag
 * the server returns.
 */
package com.fendevo.android.core.data.saved

import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.saved.SavedEntity
import com.fendevo.android.core.domain.saved.SavedRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class SavedDataRepository(
    private val remote: SavedRemoteDataSource
) : BaseDataRepository(), SavedRepository {

    private val cache = MutableStateFlow<List<SavedEntity>>(emptyList())
    private val isMoreAvailableCache = MutableStateFlow(false)

    override fun items(): Flow<List<SavedEntity>> = cache

    override fun isMoreAvailable(): Flow<Boolean> = isMoreAvailableCache

    override suspend fun loadSaved(query: String, page: Int, models: List<String>, menus: List<MenuId>) {
        val response = remote.loadSaved(query, page, models, menus)
        // Page 0 restarts the list and any other page appends to it; for example, 20 cached items
        // plus a page of 20 gives 40. Pages are appended as returned, without removing duplicates.
        cache.update { if (page == 0) response.items else it + response.items }
        isMoreAvailableCache.value = response.moreAvailable
    }

    override suspend fun updateFlags(menuId: MenuId, itemId: Id, isFavourite: Boolean) {
        val flags = remote.updateItemFlags(menuId, itemId, isFavourite)
        // Applies the server's stored value, not the value that was requested.
        updateLocalFavourite(menuId, itemId, flags.markedAsFavourite)
    }

    override fun updateLocalFavourite(menuId: MenuId, itemId: Id, isFavourite: Boolean) {
        cache.update { list ->
            list.map { if (it.menuId == menuId && it.id == itemId) it.copy(isFavourite = isFavourite) else it }
        }
    }
}
