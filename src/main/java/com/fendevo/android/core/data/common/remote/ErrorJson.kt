/*
 * Mutable holder Jackson fills; code defaults to 0 and message to null.
 */
package com.fendevo.android.core.data.common.remote

/** Error part of the envelope, e.g. {"code": -4003, "message": "..."}. */
class ErrorJson {
    var code: Int = 0
    var message: String? = null
}
