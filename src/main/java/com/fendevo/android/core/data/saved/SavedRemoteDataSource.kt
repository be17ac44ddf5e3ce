/*
 * Declares the server calls the saved repository needs: a filtered page of saved items, and a
 * favourite update that returns the resulting ItemFlags.
 */
package com.fendevo.android.core.data.saved

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.saved.SavedEntity

interface SavedRemoteDataSource {
    suspend fun loadSaved(query: String, page: Int, models: List<String>, menus: List<MenuId>): PagedResponse<SavedEntity>
    suspend fun updateItemFlags(menuId: MenuId, itemId: Id, markedAsFavourite: Boolean?): ItemFlags
}
