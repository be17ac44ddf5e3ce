/*
 * Declares the fetch of the in-app status message shown before login.
 */
package com.fendevo.android.core.domain.service

import com.fendevo.android.core.data.BaseRepository

interface StatusRepository : BaseRepository {
    /** The current in-app status message, or null when there is none. */
    suspend fun loadStatus(): StatusEntity?
}
