/*
 * Success carries the data and status code; Error carries message, code and the optional error
 * JSON.
 */
package com.fendevo.android.core.data.common.remote

/** Outcome of one API call. */
sealed class Result<out T> {
    class Success<out T>(val data: T, val code: Int) : Result<T>()
    class Error(val message: String, val code: Int, val errorJson: ErrorJson?) : Result<Nothing>()
}
