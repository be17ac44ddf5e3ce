/*
 * Declares per-menu link access: a LiveData of stored links, a page-0 load and further page loads,
 * a lookup of one link and a flag update. isMoreAvailable is a Flow with no menu argument.
 */
package com.fendevo.android.core.domain.link

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import kotlinx.coroutines.flow.Flow

interface LinkRepository : BaseRepository {
    fun isMoreAvailable(): Flow<Boolean>

    /** The stored links of the menu in server order; updated after every load. */
    fun linksForMenu(menuId: MenuId): LiveData<List<LinkEntity>>

    /** Loads page 0 and replaces the stored links of the menu. */
    suspend fun loadLinks(menuId: MenuId)

    suspend fun loadLinksMore(menuId: MenuId, page: Int)

    /** The stored link, or the server's when it is not stored. */
    suspend fun link(menuId: MenuId, itemId: Id): LinkEntity

    /**
     * The flags are named isOpened and isRead here, where EventRepository names them isReadMedia
     * and isReadTimeline.
     */
    suspend fun updateFlags(menuId: MenuId, itemId: Id, isOpened: Boolean, isRead: Boolean, isFavourite: Boolean)
}
