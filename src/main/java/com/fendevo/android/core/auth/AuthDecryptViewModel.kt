package com.fendevo.android.core.auth

import androidx.lifecycle.MutableLiveData
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.data.login.LoginRepository

/**
 * Backs the settings screen that asks for the password before the login method is changed.
 */
class AuthDecryptViewModel(repository: LoginRepository) : BaseViewModel(repository) {

    override val _isLoading = MutableLiveData(false)

    /** Errors for the host; null is the cleared state. */
    val hostError = MutableLiveData<IncrowdException?>()
}
