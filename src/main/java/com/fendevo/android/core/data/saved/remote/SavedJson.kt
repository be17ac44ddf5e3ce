/*
 * Holds a saved item as parsed, with every field nullable, and the response that wraps a page of
 * them together with paging info.
 */
package com.fendevo.android.core.data.saved.remote

import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.BaseResponse
import com.fendevo.android.core.data.common.remote.PagingInfo
import java.util.Date

class SavedJson {
    var id: Int? = null
    var menuId: Int? = null
    var isa: String? = null
    var title: String? = null
    var parentTitle: String? = null
    var date: Date? = null
    var wasPush: Boolean? = null
    /**
     * Binds the exact JSON key isFavourite to the backing field of this is-prefixed property.
     */
    @field:JsonProperty("isFavourite")
    var isFavourite: Boolean? = null
    var thumbnailHash: String? = null
}

class SavedListResponse : BaseResponse() {
    var results: List<SavedJson>? = null
    var pagingInfo: PagingInfo? = null
}
