/*
 * Remote contract of the media stream, taking raw Int ids. loadMediaItems returns one
 * PagedResponse bounded by optional since and before items and a limit, with an optional filter
 * string. The other calls fetch, toggle a like, sync like counts, list likers, upload or delete a
 * single item, each returning the server's resulting entity or outcome.
 */
package com.fendevo.android.core.data.mediastream

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.domain.mediastream.MediaItemEntity
import com.fendevo.android.core.domain.mediastream.MediaItemLikeFlagsEntity
import com.fendevo.android.core.domain.mediastream.MediaUserEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface MediaStreamRemoteDataSource {
    suspend fun loadMediaItems(menuId: Int, sinceItem: MediaItemEntity?, beforeItem: MediaItemEntity?, limit: Int?, filterString: String?): PagedResponse<MediaItemEntity>
    suspend fun loadMediaItem(menuId: Int, itemId: Int): MediaItemEntity
    suspend fun toggleLikeMediaItem(item: MediaItemEntity): MediaItemEntity
    suspend fun syncLikesForItems(menuId: Int, items: List<MediaItemEntity>): List<MediaItemLikeFlagsEntity>
    suspend fun loadLikersForItem(menuId: Int, itemId: Int): List<MediaUserEntity>
    suspend fun postMediaItem(menuId: Int, message: RequestBody, media: MultipartBody.Part): MediaItemEntity
    suspend fun deleteMediaItem(item: MediaItemEntity): Boolean
}
