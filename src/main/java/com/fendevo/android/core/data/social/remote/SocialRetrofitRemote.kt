/*
 * Implements the social remote data source on top of the injected service, turning its responses
 * into domain entities. Every method runs its service call inside deliverErrorCall from
 * BaseRemote, and most then map the body with one of the two mappers. Social types are sent as
 * their lowercased enum name. Single-item calls throw IncrowdException(-4008) when the body has no
 * item, while list calls fall back to an empty list.
 */
package com.fendevo.android.core.data.social.remote

import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.social.SocialRemoteDataSource
import com.fendevo.android.core.domain.social.SocialEntity
import com.fendevo.android.core.domain.social.SocialLikerEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * mapper turns response items into SocialEntity, and likerResponseMapper is used only by
 * getLikers.
 */
internal class SocialRetrofitRemote(
    val service: SocialRetrofitService,
    val mapper: SocialRemoteResponseMapper,
    val likerResponseMapper: SocialRemoteLikerResponseMapper
) : BaseRemote(),
    SocialRemoteDataSource {
    override suspend fun loadSocialItems(
        socialType: SocialType,
        itemId: Int,
        page: Int
    ): PagedResponse<SocialEntity> {
        val response = deliverErrorCall {
            service.loadSocialItems(
                socialType.name.lowercase(),
                itemId,
                page
            )
        }
        // A null results list becomes an empty list, and a missing pagingInfo counts as no more
        // pages, so callers stop paging instead of failing.
        return PagedResponse(
            response.results?.map(mapper::mapTo).orEmpty(),
            response.pagingInfo?.isMoreAvailable() ?: false
        )
    }

    override suspend fun loadRepliesToSocial(socialId: Int, page: Int): PagedResponse<SocialEntity> {
        val response = deliverErrorCall {
            service.loadReplies(socialId, page)
        }
        // Reply responses carry isMoreAvailable as a flat nullable field rather than inside
        // pagingInfo, and null is read as false.
        return PagedResponse(
            response.results?.map(mapper::mapTo).orEmpty(),
            response.isMoreAvailable ?: false
        )
    }

    override suspend fun loadSingleSocial(
        socialType: SocialType,
        itemId: Int,
        socialId: Int
    ): SocialEntity {
        val response = deliverErrorCall {
            service.loadSingleSocial(
                socialType.name.lowercase(),
                itemId,
                socialId
            )
        }
        // Throwing on a missing item keeps the return type non-null for callers.
        return response.item?.let(mapper::mapTo)
            ?: throw IncrowdException(-4008)
    }

    override suspend fun updateSingleSocial(
        socialType: SocialType,
        itemId: Int,
        socialId: Int,
        message: RequestBody,
        media: MultipartBody.Part?
    ): SocialEntity {
        val response = deliverErrorCall {
            // A null media part is passed through unchanged to the service call.
            service.updateSingleSocial(socialType.name.lowercase(),itemId, socialId, message, media)
        }
        return response.item?.let(mapper::mapTo)
            ?: throw IncrowdException(-4008)
    }

    override suspend fun toggleLike(socialId: Int, isLiked: Boolean): SocialEntity {
        // An already liked item gets unliked, otherwise liked
        val response = deliverErrorCall {
            if (isLiked) service.unlikeSocial(socialId) else service.likeSocial(socialId)
        }
        // The caller gets the item sent back in the response, not a locally flipped copy.
        return response.item?.let(mapper::mapTo)
            ?: throw IncrowdException(-4008)
    }

    override suspend fun readSocial(socialId: Int): SocialEntity {
        val response = deliverErrorCall { service.readSocial(socialId) }
        return response.item?.let(mapper::mapTo)
            ?: throw IncrowdException(-4008)
    }

    override suspend fun postSocial(
        socialType: SocialType,
        itemId: Int,
        message: RequestBody,
        media: List<MultipartBody.Part>?
    ): SocialEntity {
        val response = deliverErrorCall {
            // media is a nullable list of parts and is forwarded unchanged.
            service.postSocial(socialType.name.lowercase(),itemId, message, media)
        }
        return response.item?.let(mapper::mapTo)
            ?: throw IncrowdException(-4008)
    }

    /**
     * Returns the response's result field as it is, with no mapper, so the return type is whatever
     * that field declares.
     */
    override suspend fun deleteSocial(socialType: SocialType, itemId: Int, socialId: Int) = deliverErrorCall {
        service.deleteSocial(socialType.name.lowercase(), itemId, socialId)
    }.result

    override suspend fun postReply(socialId: Int, message: RequestBody): SocialEntity {
        val response = deliverErrorCall { service.postReply(socialId, message) }
        return response.item?.let(mapper::mapTo)
            ?: throw IncrowdException(-4008)
    }

    /**
     * Like deleteSocial, this returns the raw result field instead of an entity.
     */
    override suspend fun deleteReply(socialId: Int, subSocialId: Int) = deliverErrorCall {
        service.deleteReply(socialId, subSocialId)
    }.result

    /**
     * A null results list yields an empty list of likers.
     */
    override suspend fun getLikers(socialId: Int): List<SocialLikerEntity> = deliverErrorCall {
        service.getLikers(socialId)
    }.results?.map(likerResponseMapper::mapTo).orEmpty()
}
