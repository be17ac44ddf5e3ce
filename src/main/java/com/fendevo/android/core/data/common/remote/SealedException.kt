/*
 * Typed failures that BaseViewModel later maps to IncrowdException codes.
 */
package com.fendevo.android.core.data.common.remote

/** Failures of an API call: User 4xx or success=false, Server 5xx, Network (code 700), Unknown. */
sealed class SealedException(message: String?) : Exception(message) {
    /**
     * The exception message prefers the server's error text over the given message.
     */
    class User(message: String, val code: Int, val errorJson: ErrorJson?) : SealedException(errorJson?.message ?: message)
    class Server(message: String, val code: Int) : SealedException(message)
    object Network : SealedException("Network unavailable")
    class Unknown(message: String, val code: Int) : SealedException(message)
}
