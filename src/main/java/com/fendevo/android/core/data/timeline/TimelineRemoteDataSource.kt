/*
 * Network calls for the timeline: paged lists of all entries or only unread ones, and one call
 * that marks every entry read.
 */
package com.fendevo.android.core.data.timeline

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.domain.timeline.TimelineEntity

interface TimelineRemoteDataSource {
    suspend fun loadAllPage(page: Int): PagedResponse<TimelineEntity>
    suspend fun loadUnreadPage(page: Int): PagedResponse<TimelineEntity>
    suspend fun markAllRead(): Boolean
}
