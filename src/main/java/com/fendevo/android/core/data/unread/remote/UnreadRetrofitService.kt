package com.fendevo.android.core.data.unread.remote

import retrofit2.Response
import retrofit2.http.GET

interface UnreadRetrofitService {

    // GET unread -> results: [{menuId, count}]
    @GET("unread")
    suspend fun getUnreadCounts(): Response<UnreadListResponse>
}
