/*
 * Holds the list as given, with moreAvailable telling callers whether to request another page.
 */
package com.fendevo.android.core.data.common

/** One page of results, and whether the server holds more after it. */
class PagedResponse<T>(responseList: List<T>, val moreAvailable: Boolean) {
    val items: List<T> = responseList
}
