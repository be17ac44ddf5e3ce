/*
 * A RuntimeException with an Int code that can be written into an Intent's extras and read back.
 * storeInIntent writes the code and message under two private keys. fromIntent rebuilds an
 * exception from them, without the cause or stack trace.
 */
package com.fendevo.android.core.app

import android.content.Intent

/**
 * App error with a numeric code. It can travel back to a caller inside a result Intent.
 */
class IncrowdException @JvmOverloads constructor(
    val code: Int,
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause) {

    constructor(code: Int, cause: Throwable?) : this(code, cause?.message, cause)

    fun storeInIntent(intent: Intent) {
        intent.putExtra(EXTRA_CODE, code)
        intent.putExtra(EXTRA_MESSAGE, message)
    }

    companion object {
        private const val EXTRA_CODE = "incrowd.intent.extra.ERROR_CODE"
        private const val EXTRA_MESSAGE = "incrowd.intent.extra.ERROR_MESSAGE"

        @JvmStatic
        fun fromIntent(intent: Intent?): IncrowdException? {
            // The code extra marks presence: without it, null is returned even if a message extra
            // is there.
            if (intent == null || !intent.hasExtra(EXTRA_CODE)) return null
            return IncrowdException(intent.getIntExtra(EXTRA_CODE, 0), intent.getStringExtra(EXTRA_MESSAGE))
        }
    }
}
