package com.fendevo.android.core.data

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Base of the data repositories. Work they launch in an outside scope adds innerHandler, so a
 * failure there is logged instead of crashing the app.
 */
open class BaseDataRepository : BaseRepository {

    val innerHandler = CoroutineExceptionHandler { _, throwable ->
        Log.w(javaClass.simpleName, "Background call failed", throwable)
    }
}
