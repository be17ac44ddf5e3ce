/*
 * View model with a loading flag that starts off and a host error slot that screens set and clear
 * themselves; the repository is passed only to the base class.
 */
package com.fendevo.android.core.auth

import androidx.lifecycle.MutableLiveData
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.data.login.LoginRepository

class AuthDecryptViewModel(repository: LoginRepository) : BaseViewModel(repository) {

    override val _isLoading = MutableLiveData(false)

    val hostError = MutableLiveData<IncrowdException?>()
}
