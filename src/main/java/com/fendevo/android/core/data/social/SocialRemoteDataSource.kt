/*
 * Declares the remote calls for social posts on an item: paged lists of posts and of replies, and
 * fetching, editing, posting and deleting posts. It also covers liking, marking as read, replying
 * and listing likers. Text travels as an OkHttp RequestBody and media as multipart parts. A new
 * post may carry several media parts, while an edit carries at most one.
 */
package com.fendevo.android.core.data.social

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.social.SocialEntity
import com.fendevo.android.core.domain.social.SocialLikerEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface SocialRemoteDataSource {
    suspend fun loadSocialItems(socialType: SocialType, itemId: Int, page: Int): PagedResponse<SocialEntity>
    suspend fun loadRepliesToSocial(socialId: Int, page: Int): PagedResponse<SocialEntity>
    suspend fun loadSingleSocial(socialType: SocialType, itemId: Int, socialId: Int): SocialEntity
    suspend fun updateSingleSocial(socialType: SocialType, itemId: Int, socialId: Int, message: RequestBody, media: MultipartBody.Part?): SocialEntity
    suspend fun toggleLike(socialId: Int, isLiked: Boolean): SocialEntity
    suspend fun readSocial(socialId: Int): SocialEntity
    suspend fun postSocial(socialType: SocialType, itemId: Int, message: RequestBody, media: List<MultipartBody.Part>?): SocialEntity
    suspend fun deleteSocial(socialType: SocialType, itemId: Int, socialId: Int): Boolean
    suspend fun postReply(socialId: Int, message: RequestBody): SocialEntity
    suspend fun deleteReply(socialId: Int, subSocialId: Int): Boolean
    suspend fun getLikers(socialId: Int): List<SocialLikerEntity>
}
