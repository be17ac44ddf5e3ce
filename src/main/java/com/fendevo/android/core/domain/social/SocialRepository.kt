package com.fendevo.android.core.domain.social

import android.net.Uri
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import kotlinx.coroutines.flow.Flow

/**
 * Declares social feed access: socialItems emits the items for an id, which loadSocialItems fills
 * for a social type and item and loadMoreSocialItems extends page by page; replies, likes, reads,
 * posts and deletes each work on one social id, and most return the resulting SocialEntity.
 */
interface SocialRepository : BaseRepository {
    // Id.UNKNOWN keeps the items cached for the last id.
    fun socialItems(id: Id = Id.UNKNOWN): Flow<List<SocialEntity>>
    fun isMoreAvailable(): Flow<Boolean>

    suspend fun loadSocialItems(socialType: SocialType, itemId: Id)
    suspend fun loadMoreSocialItems(socialType: SocialType, itemId: Id, page: Int)
    suspend fun loadReplies(socialId: Id, page: Int)
    suspend fun loadSocialItem(socialType: SocialType, itemId: Id, socialId: Id): SocialEntity
    suspend fun toggleLike(socialId: Id, isLiked: Boolean): SocialEntity
    suspend fun readSocial(socialId: Id): SocialEntity
    suspend fun postSocialItem(socialType: SocialType, itemId: Id, message: String, uris: List<Uri>?): SocialEntity
    /**
     * Returns a Boolean result instead of an entity, unlike the other changing calls.
     */
    suspend fun deleteSocialItem(socialType: SocialType, itemId: Id, socialId: Id): Boolean
    suspend fun postReply(socialId: Id, message: String): SocialEntity
    suspend fun deleteReply(socialId: Id, subSocialId: Id): Boolean
    suspend fun loadLikers(socialId: Id): List<SocialLikerEntity>
}
