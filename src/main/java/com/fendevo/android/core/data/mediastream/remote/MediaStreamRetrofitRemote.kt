/*
 * Implements the media stream remote data source on top of a Retrofit-style service. Each method
 * runs one service call inside deliverErrorCall and turns the response into domain entities. Media
 * items go through the mapper, while like flags and likers are built inline. A missing list
 * becomes an empty list, and a missing single item throws IncrowdException(-4008).
 */
package com.fendevo.android.core.data.mediastream.remote

import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.common.remote.BaseResponse
import com.fendevo.android.core.data.mediastream.MediaStreamRemoteDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.mediastream.MediaItemEntity
import com.fendevo.android.core.domain.mediastream.MediaItemLikeFlagsEntity
import com.fendevo.android.core.domain.mediastream.MediaUserEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MediaStreamRetrofitRemote(
    val service: MediaStreamRetrofitService,
    val mapper: MediaStreamRemoteResponseMapper
) : BaseRemote(), MediaStreamRemoteDataSource {

    override suspend fun loadMediaItems(
        menuId: Int,
        sinceItem: MediaItemEntity?,
        beforeItem: MediaItemEntity?,
        limit: Int?,
        filterString: String?
    ): PagedResponse<MediaItemEntity> {
        val response = deliverErrorCall {
            // The since and before bounds are sent as item id values, and a null item sends null
            // for that bound.
            service.loadMediaItems(menuId, sinceItem?.id?.value, beforeItem?.id?.value, limit, filterString)
        }

        // A null results list yields an empty page, and a null isMoreAvailable is treated as
        // false, so paging stops.
        val items = response.results?.map(mapper::mapTo) ?: emptyList()

        return PagedResponse(items, response.isMoreAvailable ?: false)
    }

    override suspend fun loadMediaItem(menuId: Int, itemId: Int): MediaItemEntity {
        val response = deliverErrorCall {
            service.loadMediaItemDetailed(menuId, itemId)
        }
        // A response without mediaItem throws instead of returning null, so callers always receive
        // an entity.
        return (response.mediaItem ?: throw IncrowdException(-4008)).let(mapper::mapTo)
    }

    override suspend fun toggleLikeMediaItem(item: MediaItemEntity): MediaItemEntity {
        val response = deliverErrorCall {
            service.likeMediaItem(item.menuId.value, item.id.value)
        }
        // The returned entity is mapped from the response, not from the item that was passed in.
        return (response.mediaItem ?: throw IncrowdException(-4008)).let(mapper::mapTo)
    }

    override suspend fun syncLikesForItems(
        menuId: Int,
        items: List<MediaItemEntity>
    ): List<MediaItemLikeFlagsEntity> {
        val response = deliverErrorCall {
            // Ids are joined with commas, so ids 3, 7 and 9 become "3,7,9", and an empty list
            // sends "".
            val query = items.map { it.id.value }.joinToString(separator = ",")
            service.syncMediaLikes(menuId, query)
        }

        // Results are keyed by item id text. A non-numeric key gives null to Id.parse, and missing
        // counts default to 0 likes and not liked.
        return response.results?.entries?.map {
            MediaItemLikeFlagsEntity(
                mediaItemId    = it.key.toIntOrNull().let(Id::parse),
                likesCount = it.value.likes ?: 0,
                didUserLike = it.value.didLike ?: false
            )
        } ?: emptyList()
    }

    override suspend fun loadLikersForItem(menuId: Int, itemId: Int): List<MediaUserEntity> {
        val response = deliverErrorCall {
            service.loadMediaItemLikers(menuId, itemId)
        }

        return response.results?.map {
            MediaUserEntity(
                id = it.userId.let(Id::parse),
                alias = it.alias.orEmpty(),
                username = it.username.orEmpty()
            )
        } ?: emptyList()
    }

    override suspend fun postMediaItem(
        menuId: Int,
        message: RequestBody,
        media: MultipartBody.Part
    ): MediaItemEntity {
        val response = deliverErrorCall {
            service.postMediaItem(menuId, message, media)
        }

        return (response.mediaItem ?: throw IncrowdException(-4008)).let(mapper::mapTo)
    }

    override suspend fun deleteMediaItem(item: MediaItemEntity): Boolean {
        val response: BaseResponse = deliverErrorCall {
            service.deleteMediaItem(item.menuId.value, item.id.value)
        }

        // The base response's result flag is returned directly as the delete outcome.
        return response.result
    }

    companion object {
        private const val MEDIASTREAM_LIMIT_DEFAULT = -1
    }
}
