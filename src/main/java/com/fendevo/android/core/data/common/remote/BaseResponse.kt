package com.fendevo.android.core.data.common.remote

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Envelope of every API response: {"success": true|false, "error": {"code", "message"}, "result": true|false}.
 * Responses with a payload extend it.
 */
open class BaseResponse {
    @field:JsonProperty("success")
    var isSuccessful: Boolean? = null
    var error: ErrorJson? = null
    var result: Boolean = false
}
