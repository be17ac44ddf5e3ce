/*
 * Declares the saved items list: items emits the current list, loadSaved fills it by query, page,
 * model and menu filters, and the favourite calls change one item's flag.
 */
package com.fendevo.android.core.domain.saved

import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import kotlinx.coroutines.flow.Flow

interface SavedRepository : BaseRepository {
    fun items(): Flow<List<SavedEntity>>
    fun isMoreAvailable(): Flow<Boolean>

    // Page 0 replaces the items, later pages are appended.
    suspend fun loadSaved(query: String, page: Int, models: List<String>, menus: List<MenuId>)
    suspend fun updateFlags(menuId: MenuId, itemId: Id, isFavourite: Boolean)
    fun updateLocalFavourite(menuId: MenuId, itemId: Id, isFavourite: Boolean)
}
