/*
 * Retrofit endpoints for the timeline. Both list calls take a page number and return the same
 * TimelineListResponse shape. markAllRead takes no arguments and answers only with the base result
 * flag.
 */
package com.fendevo.android.core.data.timeline.remote

import com.fendevo.android.core.data.common.remote.BaseResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TimelineRetrofitService {
    // GET timeline?page= -> results: [TimelineJson], pagingInfo
    @GET("timeline")
    suspend fun loadTimeline(@Query("page") page: Int): Response<TimelineListResponse>

    // GET timeline/unread?page= -> results: [TimelineJson], pagingInfo
    @GET("timeline/unread")
    suspend fun loadTimelineUnread(@Query("page") page: Int): Response<TimelineListResponse>

    // POST timeline/read -> result
    @POST("timeline/read")
    suspend fun markAllRead(): Response<BaseResponse>
}
