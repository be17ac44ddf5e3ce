/*
 * Response shapes of the media stream API, bound by Jackson. MediaItemJson is one post with its
 * author and media, MediaLikesJson is the like state of one item, and the response classes wrap a
 * list, one item, a map of like states or the likers. All fields are nullable and start as null,
 * so absent keys stay null.
 */
package com.fendevo.android.core.data.mediastream.remote

import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.BaseResponse
import java.util.Date

class MediaItemJson {
    var id: Int? = null
    var menuId: Int? = null
    var created: Date? = null
    var modified: Date? = null
    var message: String? = null
    var likes: Int? = null
    var didLike: Boolean? = null
    var user: MediaUserJson? = null
    var media: List<MediaJson>? = null
}

class MediaUserJson {
    var userId: Int? = null
    var username: String? = null
    var alias: String? = null
}

class MediaJson {
    var mimeType: String? = null
    var link: String? = null
    var type: Int? = null
}

class MediaLikesJson {
    var likes: Int? = null
    var didLike: Boolean? = null
}

class MediaItemListResponse : BaseResponse() {
    var results: List<MediaItemJson>? = null
    /**
     * Kotlin names this property's setter setMoreAvailable, so the field annotation is what binds
     * it to the JSON key isMoreAvailable rather than moreAvailable.
     */
    @field:JsonProperty("isMoreAvailable")
    var isMoreAvailable: Boolean? = null
}

class MediaItemResponse : BaseResponse() {
    /**
     * Single-item endpoints (detail, like, post) return the item under this key.
     */
    var mediaItem: MediaItemJson? = null
}

class MediaLikesResponse : BaseResponse() {
    // Keyed by media item id, e.g. {"3": {"likes": 2, "didLike": true}}
    var results: Map<String, MediaLikesJson>? = null
}

class MediaLikersResponse : BaseResponse() {
    var results: List<MediaUserJson>? = null
}
