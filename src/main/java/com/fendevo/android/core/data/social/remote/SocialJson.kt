/*
 * Holds the parsed shapes of social posts. A post has author details, counts, attachments and its
 * first replies, nested as further posts. There are also shapes for attachments and likers, plus
 * four response envelopes. Lists of posts are paged by pagingInfo, while replies use a bare
 * isMoreAvailable flag.
 */
package com.fendevo.android.core.data.social.remote

import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.BaseResponse
import com.fendevo.android.core.data.common.remote.PagingInfo
import java.util.Date

class SocialJson {
    var id: Int? = null
    var created: Date? = null
    var modified: Date? = null
    /**
     * A date, not a flag; it stays null when the key is absent.
     */
    var deleted: Date? = null
    var isa: String? = null
    var message: String? = null
    var userId: Int? = null
    var parentId: Int? = null
    var parentIsa: String? = null
    var userName: String? = null
    var userAlias: String? = null
    // Path relative to the API url, e.g. "user/3/picture/binary"
    var userPicture: String? = null
    /**
     * Field-level names keep the exact keys isLiked and isRead for these is-prefixed properties.
     */
    @field:JsonProperty("isLiked")
    var isLiked: Boolean? = null
    @field:JsonProperty("isRead")
    var isRead: Boolean? = null
    var likes: Int? = null
    // Number of replies; repliesItems holds the first ones
    var replies: Int? = null
    var attachments: List<SocialAttachmentJson>? = null
    /**
     * Each nested reply is itself a SocialJson, so it can carry its own repliesItems.
     */
    var repliesItems: List<SocialJson>? = null
}

class SocialAttachmentJson {
    var hash: String? = null
    var filename: String? = null
    var mimeType: String? = null
}

class SocialLikerJson {
    var id: Int? = null
    var alias: String? = null
    var username: String? = null
    var thumbnailHash: String? = null
}

class SocialListResponse : BaseResponse() {
    var results: List<SocialJson>? = null
    var pagingInfo: PagingInfo? = null
}

class SocialRepliesResponse : BaseResponse() {
    var results: List<SocialJson>? = null
    @field:JsonProperty("isMoreAvailable")
    var isMoreAvailable: Boolean? = null
}

class SocialItemResponse : BaseResponse() {
    var item: SocialJson? = null
}

class SocialLikersResponse : BaseResponse() {
    var results: List<SocialLikerJson>? = null
}
