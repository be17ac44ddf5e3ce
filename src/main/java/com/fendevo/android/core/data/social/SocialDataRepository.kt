/*
 * Keeps an in-memory cache of social feed items for one item id, fills it from a remote data
 * source, and exposes it as flows. Each successful remote change (like, read, reply, delete) is
 * copied into the cache by republishing the whole map, so collectors of socialItems receive a new
 * list. The more-available flag lives both in its own state flow and as a marker on the last
 * cached entity. That marker is cleared from every cached entity before a page is appended. Call
 * socialItems with the target id before loading, because that call is what empties the cache when
 * the id changes.
 */
package com.fendevo.android.core.data.social

import android.net.Uri
import android.provider.OpenableColumns

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.social.SocialEntity
import com.fendevo.android.core.domain.social.SocialLikerEntity
import com.fendevo.android.core.domain.social.SocialRepository

import java.io.FileNotFoundException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class SocialDataRepository(
    private val remote: SocialRemoteDataSource,
    private val externalScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseDataRepository(), SocialRepository {

    /**
     * Set only by the two feed loads; reply and single-item loads leave it untouched.
     */
    private val isMoreAvailableCache = MutableStateFlow(false)
    /**
     * Built by associateBy, so iteration follows insertion order; a repeated id keeps its first
     * position but takes the newest value.
     */
    private val cache = MutableStateFlow<Map<Id, SocialEntity>>(emptyMap())
    /**
     * Stays Id.UNKNOWN until socialItems is first called with a real id.
     */
    private var cacheForId: Id = Id.UNKNOWN

    override fun socialItems(id: Id): Flow<List<SocialEntity>> {
        // Passing Id.UNKNOWN keeps whatever is cached, while a different real id empties it:
        // switching from item A to item B clears A's entries before B loads.
        if (id != Id.UNKNOWN && cacheForId != id) {
            cache.value = emptyMap()
            cacheForId = id
        }
        return cache.mapLatest {
            it.findSocialItems()
        }
    }

    override fun isMoreAvailable(): Flow<Boolean> {
        return isMoreAvailableCache
    }

    override suspend fun loadSocialItems(
        socialType: SocialType,
        itemId: Id
    ) {
        // Page 0 with cleanPrevious true replaces the whole cache instead of appending to it.
        val response = remote.loadSocialItems(socialType, itemId.value, 0)
        addCache(response.items, response.moreAvailable, true)
        isMoreAvailableCache.value = response.moreAvailable
    }

    override suspend fun loadMoreSocialItems(
        socialType: SocialType,
        itemId: Id,
        page: Int
    ) {
        // Appends to the cache; a returned item whose id is already cached replaces that entry in
        // place.
        val response = remote.loadSocialItems(socialType, itemId.value, page)
        addCache(response.items, response.moreAvailable)
        isMoreAvailableCache.value = response.moreAvailable
    }

    override suspend fun loadReplies(
        socialId: Id,
        page: Int
    ) {
        val response = remote.loadRepliesToSocial(socialId.value, page)
        addMoreReplies(response.items, socialId)
        // The more-available flag is the feed's own, so replies leave it as the last feed load
        // set it; the detail pages replies by the parent's reply count.
    }


    override suspend fun loadSocialItem(
        socialType: SocialType,
        itemId: Id,
        socialId: Id
    ): SocialEntity {
        val item = remote.loadSingleSocial(socialType, itemId.value, socialId.value)
        // Appending with moreAvailable false clears the isMoreAvailable marker on every cached
        // item, while isMoreAvailableCache keeps its value.
        addCache(listOf(item), false)
        return item
    }

    override suspend fun toggleLike(socialId: Id, isLiked: Boolean): SocialEntity {
        return remote.toggleLike(socialId.value, isLiked)
            .apply {
                // Same author check that addCache applies to loaded items.
                isCurrentUser = LibraryApp.getCurrent().currentSession.userId == userId
                // Only isLiked and likes are copied into the cached entry, whether it is top-level
                // or a reply.
                toggleLikeLocally(this)
            }
    }

    override suspend fun readSocial(socialId: Id): SocialEntity {
        return remote.readSocial(socialId.value)
            .apply {
                isCurrentUser = LibraryApp.getCurrent().currentSession.userId == userId
                readSocialLocally(this)
            }
    }

    override suspend fun postSocialItem(
        socialType: SocialType,
        itemId: Id,
        message: String,
        uris: List<Uri>?
    ): SocialEntity {
        // Runs in externalScope on the IO dispatcher by default, so the content reads and the
        // upload are not tied to the caller's scope; the result comes back through await.
        return externalScope.async(dispatcher + innerHandler) {
            val message = message.toRequestBody("multipart/form-data".toMediaTypeOrNull())
            val attachments =
                uris.orEmpty()
                    .mapIndexed { index, uri ->
                        uri?.let {
                            uri.toString()?.let {
                                try {
                                    val resolver = LibraryApp.getCurrent().contentResolver
                                    val mimeType = resolver.getType(uri)
                                    // Fallback used when the query returns no row or no
                                    // display-name column.
                                    var name: String = "image"
                                    resolver.query(uri, null, null, null, null, null)?.use { cursor ->
                                        val nameIndex = if (cursor.moveToFirst()) {
                                            cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                        } else {
                                            -1
                                        }
                                        if (nameIndex >= 0) {
                                            name = cursor.getString(nameIndex)
                                        }
                                    }
                                    // Reads the whole attachment into memory before building the
                                    // part.
                                    val bytes = resolver.openInputStream(uri)?.use { it.readBytes() }
                                    val requestFile = bytes?.toRequestBody(mimeType?.toMediaTypeOrNull())
                                    MultipartBody.Part.createFormData("media$index", name, requestFile!!)
                                } catch (e: FileNotFoundException) {
                                    null
                                }
                            }
                        }
                    }.filterNotNull()
            remote.postSocial(socialType, itemId.value, message, attachments)
        }.await()
    }

    override suspend fun deleteSocialItem(
        socialType: SocialType,
        itemId: Id,
        socialId: Id
    ): Boolean = remote.deleteSocial(socialType, itemId.value, socialId.value).apply {
        // The cache changes only when the server reports success.
        if (this) {
            removeItem(socialId)
        }
    }

    override suspend fun postReply(
        socialId: Id,
        message: String
    ): SocialEntity {
        val text = message.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        return remote.postReply(socialId.value, text)
            .apply {
                // No cache change if the parent is not cached.
                addReplyLocally(this, socialId)
            }
    }

    override suspend fun deleteReply(
        socialId: Id,
        subSocialId: Id
    ): Boolean {
        return remote.deleteReply(socialId.value, subSocialId.value)
            .apply {
                if (this) {
                    removeSubItem(socialId, subSocialId)
                }
            }
    }

    override suspend fun loadLikers(socialId: Id): List<SocialLikerEntity> = remote.getLikers(socialId.value)

    /**
     * With cleanPrevious the cache starts empty; otherwise existing items are kept with their gap
     * markers cleared, and the new ones follow. isCurrentUser is recomputed for old and new items
     * alike. Example: cached [a, b] with b marked, page [c, d] with moreAvailable true gives [a,
     * b, c, d] with only d marked.
     */
    private fun addCache(items: List<SocialEntity>, moreAvailable: Boolean, cleanPrevious: Boolean = false) {
        val currentUserId = LibraryApp.getCurrent().currentSession.userId
        val newItems = if (cleanPrevious) {
            mutableListOf()
        } else {
            cache.value.cleanedGapList().toMutableList()
        }
        newItems.addAll(items)
        newItems.forEach {
            it.isCurrentUser = it.userId == currentUserId
        }
        cache.value = newItems.gappedList(moreAvailable).associateBy { it.id }
    }

    private fun toggleLikeLocally(item: SocialEntity) {
        // A top-level match is replaced and the method returns, so replies are searched only when
        // the id is not a top-level key.
        cache.value[item.id]?.also { current ->
            cache.value = cache.value.toMutableMap().apply {
                put(
                    item.id,
                    current.copy(
                        isLiked = item.isLiked,
                        likes = item.likes
                    )
                )
            }
            return
        }

        // Not a top-level item: look for it among the replies
        cache.value.values
            .firstOrNull { it.repliesItems.any { reply -> reply.id == item.id } }
            ?.also { parent ->
                cache.value = cache.value.toMutableMap().apply {
                    val newReplies = parent.repliesItems.map { reply ->
                        if (reply.id == item.id) {
                            reply.copy(
                                isLiked = item.isLiked,
                                likes = item.likes
                            )
                        } else {
                            reply
                        }
                    }
                    put(
                        parent.id,
                        parent.copy(repliesItems = newReplies)
                    )
                }
            }
    }

    private fun readSocialLocally(item: SocialEntity) {
        cache.value[item.id]?.also { current ->
            cache.value = cache.value.toMutableMap().apply {
                put(
                    item.id,
                    current.copy(
                        isRead = item.isRead
                    )
                )
            }
        }
    }

    private fun addReplyLocally(item: SocialEntity, parentSocialId: Id) {
        // The new reply goes first in repliesItems and the count rises by one; nothing happens if
        // the parent is not cached.
        cache.value[parentSocialId]?.also { parent ->
            cache.value = cache.value.toMutableMap().apply {
                put(
                    parentSocialId,
                    parent.copy(
                        replies = parent.replies + 1,
                        repliesItems = (listOf(item) + parent.repliesItems)
                    )
                )
            }
        }
    }

    private fun addMoreReplies(items: List<SocialEntity>, parentSocialId: Id) {
        cache.value[parentSocialId]?.also { parent ->
            cache.value = cache.value.toMutableMap().apply {
                put(
                    parentSocialId,
                    parent.copy(
                        repliesItems = (parent.repliesItems + items).distinctBy { it.id }
                    )
                )
            }
        }
    }

    private fun removeItem(socialId: Id) {
        cache.value = cache.value.toMutableMap().apply {
            remove(socialId)
        }
    }

    private fun removeSubItem(socialId: Id, subSocialId: Id) {
        // The count drops by one and the reply is removed from the list only if the parent is
        // cached.
        cache.value = cache.value.toMutableMap().apply {
            get(socialId)?.also { parent ->
                val newReplies = parent.repliesItems.filter {
                    it.id != subSocialId
                }
                put(
                    socialId,
                    parent.copy(
                        replies = parent.replies - 1,
                        repliesItems = newReplies
                    )
                )
            }
        }
    }

    /**
     * Marks only the last item, the point after which the next page attaches.
     */
    private fun List<SocialEntity>.gappedList(isMoreAvailable: Boolean): List<SocialEntity> =
        this.toMutableList().also {
            if (isMoreAvailable) it.last().isMoreAvailable = true
        }

    /**
     * Mutates the cached entity objects in place; these are the same instances held in lists
     * already emitted.
     */
    private fun Map<Id, SocialEntity>.cleanedGapList(): List<SocialEntity> =
        this.values.toList().toMutableList().also {
            it.forEach { item ->
                item.isMoreAvailable = false
            }
        }

    /**
     * Linear search by entity id over the values rather than a key lookup.
     */
    private fun Map<Id, SocialEntity>.findSocialItem(socialId: Id): SocialEntity? =
        values.firstOrNull { item ->
            item.id == socialId
        }

    /**
     * Order follows the map's insertion order, which matches load order.
     */
    private fun Map<Id, SocialEntity>.findSocialItems(): List<SocialEntity> =
        values.toList()
}
