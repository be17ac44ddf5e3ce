/*
 * Tracks paging separately for the all and unread lists, starting at page zero with nothing more
 * available.
 */
package com.fendevo.android.core.domain.timeline

data class TimelineState(
    val pageAll: Int = 0,
    val pageUnread: Int = 0,
    val moreAvailableAll: Boolean = false,
    val moreAvailableUnread: Boolean = false
)
