/*
 * Loads the status over Retrofit and maps its item, returning null when the reply holds no item.
 */
package com.fendevo.android.core.data.service.remote

import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.service.StatusRemoteDataSource
import com.fendevo.android.core.domain.service.StatusEntity

class StatusRetrofitRemote(
    private val service: StatusRetrofitService,
    private val mapper: StatusRemoteResponseMapper
) : BaseRemote(), StatusRemoteDataSource {

    override suspend fun loadStatus(): StatusEntity? =
        deliverErrorCall { service.loadStatus() }.item?.let { mapper.mapTo(it) }
}
