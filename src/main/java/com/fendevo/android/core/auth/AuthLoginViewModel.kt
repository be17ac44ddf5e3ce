/*
 * Drives a login. The screen sets currentUser, then login() checks the password with the session
 * repository, or decrypt() first recovers the stored password through a module. Results reach the
 * UI through LiveData for success, cancellation and the module to start. Failures go to the base
 * class's incrowdError.
 */
package com.fendevo.android.core.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.data.login.LoginRepository
import com.fendevo.android.core.domain.session.SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shared by LoginActivity and the login modules: session login, fast-auth decryption, module switching. */
class AuthLoginViewModel(
    private val sessionRepository: SessionRepository,
    private val loginRepository: LoginRepository
) : BaseViewModel(sessionRepository) {

    override val _isLoading = MutableLiveData(false)

    /**
     * Must be set before login or decrypt; both return without effect while it is null.
     */
    var currentUser: User? = null

    private val _isAuthSuccess = MutableLiveData<Boolean>()
    val isAuthSuccess: LiveData<Boolean> = _isAuthSuccess

    private val _isCancelModule = MutableLiveData<Boolean>()
    val isCancelModule: LiveData<Boolean> = _isCancelModule

    private val _moduleToStart = MutableLiveData<AuthModule?>()
    val moduleToStart: LiveData<AuthModule?> = _moduleToStart

    val hostError = MutableLiveData<IncrowdException?>()

    /** Set when the typed password differs from the stored one, so the stored copy is stale. */
    private var changeModuleAfterSuccessLogin = false

    fun setCancelModule(cancel: Boolean) {
        _isCancelModule.value = cancel
    }

    /** Posted, so a value set while the success is being dispatched reaches the observers after it. */
    fun setAuthSuccess(success: Boolean) {
        _isAuthSuccess.postValue(success)
    }

    fun setModuleToStart(module: AuthModule?) {
        _moduleToStart.value = module
    }

    fun setChangeModuleAfterSuccessLogin() {
        changeModuleAfterSuccessLogin = true
    }

    fun login() {
        val user = currentUser ?: return
        launchHandled(viewModelScope) {
            // Runs on viewModelScope's main dispatcher with the loading flag on; if this call
            // throws, the rest is skipped and the failure is posted to incrowdError.
            val session = sessionRepository.login(user.userName, user.passwordNotNull)
            user.apiUserId = session.userId
            user.apiWhitelabelId = session.whitelabelId
            // Cleared only after a successful login, so a failed attempt keeps the flag for the
            // next one.
            if (changeModuleAfterSuccessLogin) {
                // The encrypted password no longer matches: drop the module and offer it again.
                changeModuleAfterSuccessLogin = false
                user.resetAuthModule()
                user.offerAuthModule = true
            }
            // Set synchronously on the main thread, unlike setAuthSuccess.
            _isAuthSuccess.value = true
        }
    }

    /** Decrypts the stored password into User.password; the user is saved either way to keep the attempt count. */
    fun decrypt(authModule: AuthModule, key: String, onSuccess: () -> Unit) {
        val user = currentUser ?: return
        launchHandled(viewModelScope, Dispatchers.IO) {
            // If decrypt throws, the user is still saved, then the failure reaches incrowdError
            // and onSuccess is not called.
            try {
                loginRepository.decrypt(authModule, key, user)
            } finally {
                user.save()
            }
            // Back on the main thread for the callback, since the work ran on IO.
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }
}
