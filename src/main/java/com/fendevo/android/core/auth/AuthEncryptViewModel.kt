/*
 * Backs the fast-authentication setup screen. encrypt re-saves the logged-in user through a chosen
 * AuthModule and key, then makes the result the app's current user. getFastAuthModules builds the
 * option list for FastAuthAdapter, placing a "none" entry ahead of each available module.
 */
package com.fendevo.android.core.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.data.login.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthEncryptViewModel(private val repository: LoginRepository) : BaseViewModel() {

    override val _isLoading = MutableLiveData(false)

    private val _isAuthSuccess = MutableLiveData<Boolean>()
    val isAuthSuccess: LiveData<Boolean> = _isAuthSuccess

    /**
     * postValue lets this be called from any thread.
     */
    fun setSuccessAuth() {
        _isAuthSuccess.postValue(true)
    }

    val hostError = MutableLiveData<IncrowdException?>()

    fun encrypt(authModule: AuthModule, key: String, onSuccess: () -> Unit = {}) {
        // With no logged-in user, nothing runs and onSuccess is never called.
        val currentUser = LibraryApp.getCurrent().currentUser ?: return
        launchHandled(viewModelScope, Dispatchers.IO) {
            // The steps run in order: encrypt, persist, replace the current user, then notify. If
            // encrypt or save throws, none of the later steps run.
            val encryptedUser = repository.encrypt(authModule, key, currentUser)
            encryptedUser.save()

            LibraryApp.getCurrent().currentUser = encryptedUser

            // Switches back to the main thread so the callback can update the UI.
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }

    fun getFastAuthModules(): List<FastAuthAdapter.AuthModuleValues> {
        // The "none" option always comes first and carries no setup callback. Only modules
        // reporting isAvailable follow, and each of those opens its own setup dialog.
        val list = mutableListOf(FastAuthAdapter.AuthModuleValues(R.string.auth_none, R.string.auth_none_description))
        val modules = LibraryApp.getCurrent().authFactory.modules.filter { it.value.isAvailable }
            .map { FastAuthAdapter.AuthModuleValues(it.value.name, it.value.description) { it.value.createSetupDialog() } }
        list.addAll(modules)
        return list
    }
}
