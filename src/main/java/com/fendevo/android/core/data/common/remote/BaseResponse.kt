/*
 * Jackson maps "success" onto isSuccessful, which stays null when absent; result defaults to
 * false.
 */
package com.fendevo.android.core.data.common.remote

import com.fasterxml.jackson.annotation.JsonProperty

/** Envelope of every API response: {"success", "error": {"code", "message"}, "result"}. */
open class BaseResponse {
    @field:JsonProperty("success")
    var isSuccessful: Boolean? = null
    var error: ErrorJson? = null
    var result: Boolean = false
}
