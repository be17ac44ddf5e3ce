/*
 * Mutable JSON holders for timeline entries and for the paged list response. Every field defaults
 * to null.
 */
package com.fendevo.android.core.data.timeline.remote

import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.BaseResponse
import com.fendevo.android.core.data.common.remote.PagingInfo
import java.util.Date

class TimelineJson {
    var id: Int? = null
    var menuId: Int? = null
    var isa: String? = null
    var title: String? = null
    var subtitle: String? = null
    var parentTitle: String? = null
    var author: String? = null
    var thumbnailHash: String? = null
    var featureHash: String? = null
    /**
     * Pins the JSON key to isFeatureVideo, because Jackson would otherwise derive another name
     * from Kotlin's is-prefixed accessors. isSeeMore below is pinned the same way.
     */
    @field:JsonProperty("isFeatureVideo")
    var isFeatureVideo: Boolean? = null
    var modified: Date? = null
    var date: Date? = null
    var markedAsRead: Boolean? = null
    var wasPush: Boolean? = null
    @field:JsonProperty("isSeeMore")
    var isSeeMore: Boolean? = null
}

class TimelineListResponse : BaseResponse() {
    var results: List<TimelineJson>? = null
    var pagingInfo: PagingInfo? = null
}
