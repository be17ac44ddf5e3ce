/*
 * Declares the single status call; null stands for no current status message.
 */
package com.fendevo.android.core.data.service

import com.fendevo.android.core.domain.service.StatusEntity

interface StatusRemoteDataSource {
    suspend fun loadStatus(): StatusEntity?
}
