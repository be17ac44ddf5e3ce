package com.fendevo.android.core.utils

import kotlinx.coroutines.CancellationException

/** True when a job ended because it was cancelled (the cause given to invokeOnCompletion). */
fun Throwable?.isCancellation(): Boolean = this is CancellationException
