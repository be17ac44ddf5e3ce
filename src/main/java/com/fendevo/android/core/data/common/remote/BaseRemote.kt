/*
 * Turns a suspending Retrofit call into either its parsed body or a thrown SealedException.
 * apiResult decides success and gathers message, status code and error payload, then
 * deliverErrorCall maps the status code of a failure to an exception type.
 */
package com.fendevo.android.core.data.common.remote

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.java.KoinJavaComponent
import retrofit2.Response

open class BaseRemote {

    // call is a suspending service call returning the raw retrofit response
    suspend fun <T : BaseResponse> deliverErrorCall(call: suspend () -> Response<T>): T {
        // Example: 404 throws User with the error JSON, 503 throws Server, and 302 falls through
        // to Unknown.
        return when (val result = apiResult(call)) {
            is Result.Success -> result.data
            is Result.Error -> {
                when (result.code) {
                    in 400..499 -> throw SealedException.User(result.message, result.code,
                            result.errorJson)
                    // A 200 reaches here only when the body is null or reports isSuccessful false,
                    // and it is treated as a user error.
                    200 -> throw SealedException.User(result.message, result.code,
                            result.errorJson)
                    in 500..599 -> throw SealedException.Server(result.message, result.code)
                    ErrorInterceptor.NETWORK_ERROR_CODE -> throw SealedException.Network
                    else -> throw SealedException.Unknown(result.message, result.code)
                }
            }
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun <T : BaseResponse> apiResult(call: suspend () -> Response<T>): Result<T> {
        val serviceResult = call()
        // Success needs both an HTTP 2xx status and a body whose own isSuccessful is true.
        if (serviceResult.isSuccessful && serviceResult.body()?.isSuccessful == true) {
            return Result.Success(serviceResult.body()!!, serviceResult.code())
        }

        // Reading the error body consumes it; Retrofit gives null here for successful HTTP
        // responses.
        val errorString = serviceResult.errorBody()?.string()

        // Any parse failure, including an absent error body, leaves this null instead of throwing.
        val serviceResultError: BaseResponse? = try {
            KoinJavaComponent.get<ObjectMapper>(ObjectMapper::class.java).readValue(errorString, object : TypeReference<BaseResponse>() {})
        } catch (e: Exception) {
            null
        }

        val message = serviceResult.message()
        val code = serviceResult.code()
        // The body's own error wins, and the parsed error body is the fallback.
        val errorJson = serviceResult.body()?.error ?: (serviceResultError?.error)

        return Result.Error(message, code, errorJson)
    }
}
