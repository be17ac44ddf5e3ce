/*
 * Keeps one menu's media stream in memory as two StateFlows, one unfiltered and one for the
 * current filter, and serves them as Flows that emit every change. loadOlderItems fills the list
 * or extends it downwards, loadNewerItems prepends what appeared above the top, and
 * loadGapBetweenItems fills a marked gap; every page comes from the remote's since/before query.
 * Later edits (likes, reloads, deletes, posts) rewrite the cached lists in place, so collectors
 * see them without reloading. The menu that owns the caches is tracked, and a request for another
 * menu clears both lists.
 */
package com.fendevo.android.core.data.mediastream

import android.net.Uri
import com.welvodex.incrowd.android.framework.Defines
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaItemEntity
import com.fendevo.android.core.domain.mediastream.MediaItemLikeFlagsEntity
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository
import com.fendevo.android.core.domain.mediastream.MediaUserEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

// Streams newest first, unfiltered and filtered; an item with isMoreAvailable is followed by a gap of unloaded items.
class MediaStreamDataRepository(
    private val remote: MediaStreamRemoteDataSource,
    private val externalScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseDataRepository(), MediaStreamRepository {

    /**
     * The unfiltered stream; null means nothing has been loaded for the current menu yet, which is
     * not the same as an empty list from the remote.
     */
    private val cache = MutableStateFlow<List<MediaItemEntity>?>(null)
    /**
     * The stream for the latest filter. The filter string is not kept, so a page for a new filter
     * replaces the old one only because its first load passes a null oldestItem.
     */
    private val cacheFiltered = MutableStateFlow<List<MediaItemEntity>?>(null)
    /**
     * What isMoreAvailable() emits: the paging state of the last first or older page loaded into
     * either list.
     */
    private val isMoreAvailableCache = MutableStateFlow(false)
    /**
     * The unfiltered paging state, kept apart so that setNotFilteredData can restore it after
     * filtering.
     */
    private var isMoreAvailableAll = false
    /**
     * The menu that both lists belong to; null until the first stream request or load.
     */
    private var cacheForMenu: MenuId? = null

    /**
     * An empty filter counts as no filter, so "" and null share the unfiltered list.
     */
    private fun cacheFor(filter: String?) = if (filter.isNullOrEmpty()) cache else cacheFiltered

    override fun mediaItemsForMenu(menuId: MenuId, filter: String?): Flow<List<MediaItemEntity>?> {
        // Another menu's stream is dropped.
        if (cacheForMenu != menuId) {
            cache.value = null
            cacheFiltered.value = null
            cacheForMenu = menuId
        }
        return cacheFor(filter)
    }

    /**
     * Emits null both before the list is loaded and while the item is not in it; the Flow follows
     * the list, so a later load can turn it non-null.
     */
    override fun mediaItem(menuId: MenuId, itemId: Id, filter: String?): Flow<MediaItemEntity?> =
        cacheFor(filter).map { items -> items?.firstOrNull { it.id == itemId } }

    override fun isMoreAvailable(): Flow<Boolean> = isMoreAvailableCache

    override suspend fun loadOlderItems(menuId: MenuId, oldestItem: MediaItemEntity?, filter: String?) {
        // oldestItem is the before bound, so the page holds the items just below it; for example,
        // a list ending with id 40 asks for items before 40 and appends them underneath.
        val page = remote.loadMediaItems(menuId.value, null, oldestItem, Defines.DEFAULT_ITEM_COUNT, filter)
        val items = page.items.map { it.withCurrentUser() }
        // Without an oldest item this is the first page, which replaces the list (of this menu, so
        // mediaItemsForMenu keeps it when it is asked for after the load).
        cacheForMenu = menuId
        // Appended pages get no gap mark; the bottom of the list reports its end through
        // isMoreAvailableCache instead.
        cacheFor(filter).update { current -> if (oldestItem == null) items else current.orEmpty() + items }
        isMoreAvailableCache.value = page.moreAvailable
        if (filter.isNullOrEmpty()) isMoreAvailableAll = page.moreAvailable
    }

    override suspend fun loadNewerItems(menuId: MenuId, newestItem: MediaItemEntity?, filter: String?) {
        // With no newest item there is nothing to be newer than, so the first page is loaded
        // instead.
        if (newestItem == null) {
            return loadOlderItems(menuId, null, filter)
        }
        // newestItem is the since bound, so the page holds items above the current top. When the
        // remote reports more, the page's last item is marked so that the gap under it can be
        // loaded later. isMoreAvailableCache is left alone because it describes the bottom of the
        // list.
        val page = remote.loadMediaItems(menuId.value, newestItem, null, Defines.DEFAULT_ITEM_COUNT, filter)
        cacheFor(filter).update { current -> page.items.gapped(page.moreAvailable) + current.orEmpty() }
    }

    override suspend fun loadGapBetweenItems(
        menuId: MenuId,
        aboveItem: MediaItemEntity?,
        belowItem: MediaItemEntity?,
        filter: String?
    ) {
        // belowItem (older) is the since bound and aboveItem (newer) is the before bound, so the
        // page holds the newest items inside the gap, the ones directly under aboveItem.
        val page = remote.loadMediaItems(menuId.value, belowItem, aboveItem, Defines.DEFAULT_ITEM_COUNT, filter)
        cacheFor(filter).update { current ->
            val list = current.orEmpty()
            // The page goes right after the above item (at the top when there is none), which
            // no longer marks a gap; the page's last item does when the gap is not filled yet.
            val index = list.indexOfFirst { it.id == aboveItem?.id } + 1
            // Example: [A(gap), B] with a page [x, y] that leaves more becomes [A, x, y(gap), B].
            // If aboveItem is not in the list, indexOfFirst gives -1, the index becomes 0 and the
            // page goes to the top.
            list.take(index).map { if (it.id == aboveItem?.id) it.copy(isMoreAvailable = false) else it } +
                page.items.gapped(page.moreAvailable) +
                list.drop(index)
        }
    }

    /**
     * Passed straight through; likers are not cached.
     */
    override suspend fun loadLikersForItem(menuId: MenuId, itemId: Id): List<MediaUserEntity>? =
        remote.loadLikersForItem(menuId.value, itemId.value)

    /**
     * The reloaded item replaces its copy in both lists; an item that is in neither list is not
     * added.
     */
    override suspend fun loadMediaItem(menuId: MenuId, itemId: Id): MediaItemEntity? =
        remote.loadMediaItem(menuId.value, itemId.value).withCurrentUser().also { replaceItem(it) }

    /**
     * The returned item, with the server's like state, replaces the cached copy in both lists
     * whatever isFiltered says.
     */
    override suspend fun toggleLikeMediaItem(item: MediaItemEntity, isFiltered: Boolean): MediaItemEntity? =
        remote.toggleLikeMediaItem(item).withCurrentUser().also { replaceItem(it) }

    override suspend fun syncLikesForItems(
        menuId: MenuId,
        items: List<MediaItemEntity>,
        isFiltered: Boolean
    ): List<MediaItemLikeFlagsEntity>? =
        remote.syncLikesForItems(menuId.value, items).also { flags ->
            val byId = flags.associateBy { it.mediaItemId }
            // Only items the remote returned flags for change; the others keep their counts, and a
            // list that was never loaded stays null.
            updateCaches { list ->
                list.map { item ->
                    byId[item.id]?.let { item.copy(likes = it.likesCount, isLiked = it.didUserLike) } ?: item
                }
            }
        }

    /**
     * Once the upload returns, the new item is prepended to the unfiltered list, and only if that
     * list is loaded; the filtered list is left as it is.
     */
    override suspend fun postMediaItem(menuId: MenuId, message: String, imgUri: Uri): MediaItemEntity? {
        // Runs in externalScope, so the upload goes on when the caller is cancelled.
        return externalScope.async(dispatcher + innerHandler) {
            // The whole image is read into memory before the upload. The part's content type comes
            // from the resolver and is left unset when the resolver has none for the uri.
            val resolver = LibraryApp.getCurrent().contentResolver
            val bytes = resolver.openInputStream(imgUri)!!.use { it.readBytes() }
            val media = MultipartBody.Part.createFormData(
                "media",
                "image",
                bytes.toRequestBody(resolver.getType(imgUri)?.toMediaTypeOrNull())
            )
            val text = message.toRequestBody("multipart/form-data".toMediaTypeOrNull())
            remote.postMediaItem(menuId.value, text, media).withCurrentUser()
        }.await().also { item ->
            cache.update { current -> current?.let { listOf(item) + it } }
        }
    }

    /**
     * The item leaves both lists only when the remote reports true; on false the caches are
     * unchanged.
     */
    override suspend fun deleteMediaItem(item: MediaItemEntity, isFiltered: Boolean): Boolean =
        remote.deleteMediaItem(item).also { deleted ->
            if (deleted) {
                updateCaches { list -> list.filter { it.id != item.id } }
            }
        }

    /**
     * With the filtered list cleared, the next filtered request starts from null, so its first
     * load replaces rather than appends.
     */
    override fun setNotFilteredData() {
        cacheFiltered.value = null
        // The whole stream's paging applies again until a filtered page says otherwise.
        isMoreAvailableCache.value = isMoreAvailableAll
    }

    /**
     * Compares against the session's user id at the time of the call, so items are marked for
     * whoever is signed in when they are loaded or changed.
     */
    private fun MediaItemEntity.withCurrentUser() =
        copy(isCurrentUser = userId == LibraryApp.getCurrent().currentSession.userId)

    // Only the last item of a page that leaves items unloaded marks the gap.
    private fun List<MediaItemEntity>.gapped(isMoreAvailable: Boolean) =
        mapIndexed { index, item -> if (isMoreAvailable && index == lastIndex) item.copy(isMoreAvailable = true) else item }

    // A reloaded item replaces its cached copy in both lists, keeping the copy's gap mark.
    private fun replaceItem(item: MediaItemEntity) =
        updateCaches { list -> list.map { if (it.id == item.id) item.copy(isMoreAvailable = it.isMoreAvailable) else it } }

    /**
     * Applies one transform to both lists; a null list stays null, so an edit never creates a list
     * before its first load.
     */
    private fun updateCaches(transform: (List<MediaItemEntity>) -> List<MediaItemEntity>) {
        cache.update { it?.let(transform) }
        cacheFiltered.update { it?.let(transform) }
    }
}
