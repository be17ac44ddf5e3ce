/*
 * Gives view models two coroutine launchers. launchHandled converts failures into IncrowdException
 * on incrowdError, and its scope form also tracks the job in jobLoading, which drives isLoading.
 * launchIgnoreExceptions drops failures and leaves the flag alone. Errors are posted from any
 * thread and cleared on the main thread by handledError.
 */
package com.fendevo.android.core.data.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.data.common.remote.ErrorInterceptor
import com.fendevo.android.core.data.common.remote.SealedException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base of the view models: a loading flag driven by [jobLoading], and coroutine failures turned
 * into [incrowdError]. The repository is only named here; subclasses keep their own reference.
 */
@Suppress("UNUSED_PARAMETER")
abstract class BaseViewModel(repository: BaseRepository? = null) : ViewModel() {

    /**
     * Subclasses supply the initial value; the base only posts to it.
     */
    abstract val _isLoading: MutableLiveData<Boolean>

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _incrowdError = MutableLiveData<IncrowdException?>()
    val incrowdError: LiveData<IncrowdException?> = _incrowdError

    /**
     * The running load. Setting it updates the loading flag (set = loading, null = done).
     */
    var jobLoading: Job? = null
        set(value) {
            field = value
            // postValue lets the completion handler, which may run on any thread, update the flag.
            _isLoading.postValue(value != null)
        }

    /**
     * Clears the error at once (main thread), so a handled error does not reach the next observer.
     */
    fun handledError() {
        // Uses setValue, so it must be called on the main thread.
        if (_incrowdError.value != null) _incrowdError.value = null
    }

    /**
     * Launches [block]; any failure but a cancellation is posted to [incrowdError].
     */
    fun CoroutineScope.launchHandled(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = launch(context) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            _incrowdError.postValue(e.toIncrowdException())
        }
    }

    /**
     * Like the extension form, and the loading flag is on while the job runs.
     */
    @JvmName("launchHandledIn")
    fun launchHandled(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        val job = scope.launchHandled(context, block)
        jobLoading = job
        // Cleared only if no newer job replaced it: start A, then B, and A finishing leaves the
        // flag on until B ends. If the job is already done, the handler runs at once.
        job.invokeOnCompletion { if (jobLoading === job) jobLoading = null }
        return job
    }

    /**
     * Launches [block] and drops any failure.
     */
    fun CoroutineScope.launchIgnoreExceptions(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = launch(context) {
        try {
            block()
        } catch (e: CancellationException) {
            // Same cancellation rule as in launchHandled.
            throw e
        } catch (e: Throwable) {
            // ignored on purpose
        }
    }

    @JvmName("launchIgnoreExceptionsIn")
    fun launchIgnoreExceptions(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = scope.launchIgnoreExceptions(context, block)

    /**
     * Maps failures to error codes: a User error prefers the JSON code over the HTTP code, such as
     * -4003 over 400; Network becomes 700; any other throwable becomes -1.
     */
    private fun Throwable.toIncrowdException(): IncrowdException = when (this) {
        is IncrowdException -> this
        is SealedException.User -> IncrowdException(errorJson?.code ?: code, message, this)
        is SealedException.Server -> IncrowdException(code, message, this)
        is SealedException.Unknown -> IncrowdException(code, message, this)
        is SealedException.Network -> IncrowdException(ErrorInterceptor.NETWORK_ERROR_CODE, message, this)
        else -> IncrowdException(-1, message, this)
    }
}
