/*
 * Serves timeline pages and the mark-all-read call from TimelineRetrofitService, mapping each
 * entry with TimelineRemoteResponseMapper.
 */
package com.fendevo.android.core.data.timeline.remote

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.timeline.TimelineRemoteDataSource
import com.fendevo.android.core.domain.timeline.TimelineEntity

class TimelineRetrofitRemote(
    val service: TimelineRetrofitService,
    val mapper: TimelineRemoteResponseMapper
) : BaseRemote(), TimelineRemoteDataSource {

    override suspend fun loadAllPage(page: Int): PagedResponse<TimelineEntity> =
        deliverErrorCall { service.loadTimeline(page) }.toPage()

    override suspend fun loadUnreadPage(page: Int): PagedResponse<TimelineEntity> =
        deliverErrorCall { service.loadTimelineUnread(page) }.toPage()

    override suspend fun markAllRead(): Boolean =
        deliverErrorCall { service.markAllRead() }.result

    /**
     * Null results give an empty page, and missing pagingInfo means no further pages. For example,
     * when both are null the result is PagedResponse(empty list, false).
     */
    private fun TimelineListResponse.toPage() = PagedResponse(
        results?.map(mapper::mapTo).orEmpty(),
        pagingInfo?.isMoreAvailable() ?: false
    )
}
