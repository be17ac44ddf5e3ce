/*
 * Jackson targets for the link endpoints. All properties are nullable, so absent keys stay null
 * and the mapper applies defaults. The JSON key resolvable becomes the entity's isResolvable, and
 * list responses carry pagingInfo.
 */
package com.fendevo.android.core.data.link.remote

import com.fendevo.android.core.data.common.remote.BaseResponse
import com.fendevo.android.core.data.common.remote.PagingInfo
import com.fendevo.android.core.data.message.remote.FlagsJson
import java.util.Date

class LinkJson {
    var id: Int? = null
    var menuId: Int? = null
    var publish: Date? = null
    var modified: Date? = null
    var status: Int? = null
    var statusString: String? = null
    var url: String? = null
    var resolvable: Boolean? = null
    var weight: Int? = null
    var title: String? = null
    // "extern", "extern.confirm", "intern.inline" or "intern.fullscreen"
    var target: String? = null
    var thumbnailHash: String? = null
    /**
     * Holds the per-item open, read and favourite state.
     */
    var flags: FlagsJson? = null
}

class LinkListResponse : BaseResponse() {
    var results: List<LinkJson>? = null
    var pagingInfo: PagingInfo? = null
}

class LinkResponse : BaseResponse() {
    var item: LinkJson? = null
}
