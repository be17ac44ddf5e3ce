/*
 * Jackson targets for the event endpoints. Every property is nullable, so absent keys stay null
 * until the mapper applies defaults. socialCount becomes the entity's feedbackCount, and flags
 * holds the per-item open, read and favourite state. The list response adds pagingInfo for paging.
 */
package com.fendevo.android.core.data.event.remote

import com.fendevo.android.core.data.common.remote.BaseResponse
import com.fendevo.android.core.data.common.remote.PagingInfo
import com.fendevo.android.core.data.message.remote.AttachmentJson
import com.fendevo.android.core.data.message.remote.FlagsJson
import java.util.Date

class EventJson {
    var id: Int? = null
    var menuId: Int? = null
    var modified: Date? = null
    var published: Date? = null
    var date: Date? = null
    var title: String? = null
    var author: String? = null
    var content: String? = null
    var wasPush: Boolean? = null
    var flags: FlagsJson? = null
    var status: String? = null
    var thumbnailHash: String? = null
    var socialCount: Int? = null
    var feedbackReadEnabled: Boolean? = null
    var feedbackWriteEnabled: Boolean? = null
    var feedbackVoteEnabled: Boolean? = null
    var attachments: List<AttachmentJson>? = null
}

class EventListResponse : BaseResponse() {
    var results: List<EventJson>? = null
    var pagingInfo: PagingInfo? = null
}

class EventResponse : BaseResponse() {
    var item: EventJson? = null
}
