/*
 * Gives every data repository a shared exception handler; its log tag is the runtime subclass
 * name, not BaseDataRepository.
 */
package com.fendevo.android.core.data

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler

/** Base of the data repositories; innerHandler logs failures of work launched in an outside scope. */
open class BaseDataRepository : BaseRepository {

    val innerHandler = CoroutineExceptionHandler { _, throwable ->
        Log.w(javaClass.simpleName, "Background call failed", throwable)
    }
}
