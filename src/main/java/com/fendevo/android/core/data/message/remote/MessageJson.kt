/*
 * Holds a message as Jackson parses it, with every field nullable. Also defines its two response
 * envelopes: a page of messages with its more-available flag, and a single message.
 */
package com.fendevo.android.core.data.message.remote

import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.BaseResponse
import java.util.Date

class MessageJson {
    var id: Int? = null
    var menuId: Int? = null
    var modified: Date? = null
    var published: Date? = null
    var title: String? = null
    var author: String? = null
    var content: String? = null
    var wasPush: Boolean? = null
    var pinned: Boolean? = null
    /**
     * Same shape as the flags object inside ItemFlagsJson.
     */
    var flags: FlagsJson? = null
    var status: String? = null
    var thumbnailHash: String? = null
    var featureHash: String? = null
    var socialCount: Int? = null
    var feedbackReadEnabled: Boolean? = null
    var feedbackWriteEnabled: Boolean? = null
    var feedbackVoteEnabled: Boolean? = null
    var attachments: List<AttachmentJson>? = null
}

class MessageListResponse : BaseResponse() {
    var results: List<MessageJson>? = null
    @field:JsonProperty("isMoreAvailable")
    var isMoreAvailable: Boolean? = null
}

class MessageResponse : BaseResponse() {
    var item: MessageJson? = null
}
