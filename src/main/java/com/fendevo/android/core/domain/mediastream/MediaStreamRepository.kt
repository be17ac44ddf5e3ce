/*
 * Sets out the data source for a menu's media stream. Item lists and single items are observed as
 * Flows, and suspend calls page in older, newer or gap items, fetch likers, toggle and sync likes,
 * post and delete. The paging calls return nothing, so callers see their effect only through the
 * Flows.
 */
package com.fendevo.android.core.domain.mediastream

import android.net.Uri
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import kotlinx.coroutines.flow.Flow

interface MediaStreamRepository: BaseRepository {
    /**
     * Both the filter and the emitted list are nullable, so observers must handle null apart from
     * an empty list.
     */
    fun mediaItemsForMenu(menuId: MenuId, filter: String?): Flow<List<MediaItemEntity>?>
    fun mediaItem(menuId: MenuId, itemId: Id, filter: String?): Flow<MediaItemEntity?>
    fun isMoreAvailable(): Flow<Boolean>

    suspend fun loadOlderItems(menuId: MenuId, oldestItem: MediaItemEntity?, filter: String?)
    suspend fun loadNewerItems(menuId: MenuId, newestItem: MediaItemEntity?, filter: String?)
    /**
     * Either bound may be null, which leaves that side of the gap open.
     */
    suspend fun loadGapBetweenItems(
        menuId: MenuId,
        aboveItem: MediaItemEntity?,
        belowItem: MediaItemEntity?,
        filter: String?
    )
    /**
     * Unlike the paging calls, this returns its result directly, and that result may be null.
     */
    suspend fun loadLikersForItem(menuId: MenuId, itemId: Id): List<MediaUserEntity>?

    suspend fun loadMediaItem(menuId: MenuId, itemId: Id): MediaItemEntity?
    suspend fun toggleLikeMediaItem(item: MediaItemEntity, isFiltered: Boolean): MediaItemEntity?

    suspend fun syncLikesForItems(menuId: MenuId, items: List<MediaItemEntity>, isFiltered: Boolean): List<MediaItemLikeFlagsEntity>?

    suspend fun postMediaItem(menuId: MenuId, message: String, imgUri: Uri): MediaItemEntity?
    suspend fun deleteMediaItem(item: MediaItemEntity, isFiltered: Boolean): Boolean

    fun setNotFilteredData()
}
