/*
 * Fetches the service status through the remote. The call runs on the IO dispatcher inside a scope
 * that is passed in rather than created here.
 */
package com.fendevo.android.core.data.service

import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.domain.service.StatusEntity
import com.fendevo.android.core.domain.service.StatusRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * A null status means the reply carried no item.
 */
class StatusDataRepository(
    private val remote: StatusRemoteDataSource,
    private val externalScope: CoroutineScope
) : BaseDataRepository(), StatusRepository {

    // Runs in externalScope, so a caller that goes away only abandons the await.
    override suspend fun loadStatus(): StatusEntity? =
        externalScope.async(Dispatchers.IO + innerHandler) { remote.loadStatus() }.await()
}
