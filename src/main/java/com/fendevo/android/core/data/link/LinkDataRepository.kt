/*
 * Serves a menu's links from the local store and fills it from the remote page by page, keeping
 * one more-available flag for the pager. A single link is read locally and fetched from the remote
 * only when it is not stored. Flag updates go to the remote, and the flags it returns are written
 * locally.
 */
package com.fendevo.android.core.data.link

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.link.local.LinkLocalDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.link.LinkEntity
import com.fendevo.android.core.domain.link.LinkRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/** Lists come from the local store, which the loads fill from the remote page by page. */
class LinkDataRepository(
    private val remote: LinkRemoteDataSource,
    private val local: LinkLocalDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseDataRepository(), LinkRepository {

    /**
     * Shared by all menus; it holds the moreAvailable value of the last page loaded.
     */
    private val isMoreAvailableCache = MutableStateFlow(false)

    override fun isMoreAvailable(): Flow<Boolean> = isMoreAvailableCache

    override fun linksForMenu(menuId: MenuId): LiveData<List<LinkEntity>> = local.links(menuId)

    override suspend fun loadLinks(menuId: MenuId) = loadLinksMore(menuId, 0)

    override suspend fun loadLinksMore(menuId: MenuId, page: Int) {
        val response = remote.loadLinks(menuId, page)
        withContext(dispatcher) { local.saveLinks(menuId, response.items, page == 0) }
        isMoreAvailableCache.value = response.moreAvailable
    }

    /**
     * A link missing locally is fetched from the remote but not saved, so the next call fetches it
     * again.
     */
    override suspend fun link(menuId: MenuId, itemId: Id): LinkEntity =
        withContext(dispatcher) { local.link(menuId, itemId) } ?: remote.loadLink(menuId, itemId)

    override suspend fun updateFlags(menuId: MenuId, itemId: Id, isOpened: Boolean, isRead: Boolean, isFavourite: Boolean) {
        // If the remote call throws, the exception propagates and the local flags stay unchanged.
        val flags = remote.updateItemFlags(menuId, itemId, isOpened, isRead, isFavourite)
        withContext(dispatcher) { local.updateFlags(menuId, flags) }
    }
}
