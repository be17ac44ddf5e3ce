/*
 * Keeps the raw flag private; isMoreAvailable treats a missing value as false, so paging stops.
 */
package com.fendevo.android.core.data.common.remote

import com.fasterxml.jackson.annotation.JsonProperty

/** Paging part of a list response: "pagingInfo": {"isMoreAvailable": true}. */
class PagingInfo {
    @field:JsonProperty("isMoreAvailable")
    private var moreAvailable: Boolean? = null

    fun isMoreAvailable(): Boolean = moreAvailable ?: false
}
