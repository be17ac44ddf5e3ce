/*
 * Holds the state of a password-change form and validates it. Each ViewAction passed to onAction
 * runs in its own coroutine. The three input actions copy the typed text into one
 * MutableStateFlow, then checkRequirements recomputes every rule flag. SaveAction checks the
 * current password against the logged-in user's and calls the repository only when every check
 * holds. The UI reads the same flow through its LiveData view.
 */
package com.fendevo.android.core.ui.fragment.settings.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.user.UserRepository
import com.fendevo.android.core.utils.isCancellation

import kotlinx.coroutines.flow.MutableStateFlow

class PasswordChangeViewModel(private val userRepository: UserRepository) : BaseViewModel() {

    /**
     * All rule flags start false, so nothing counts as valid until checkRequirements has run at
     * least once.
     */
    data class PasswordChangeState(
        val currentPassword: String = "",
        val newPassword: String = "",
        val confirmedPassword: String = "",
        val isNotEmpty: Boolean = false,
        val isAtLeastCharactersChecked: Boolean = false,
        val isUppercaseChecked: Boolean = false,
        val isLowercaseChecked: Boolean = false,
        val isNumberChecked: Boolean = false,
        val isNotSameChecked: Boolean = false,
        val isCurrentPasswordChecked: Boolean = false,
        val isPasswordConfirmed: Boolean = false,
        val isValidationFailed: Boolean = false,
        val isSaveCompleted: Boolean = false,
    )

    sealed class ViewAction {
        class InputCurrent(val value: String) : ViewAction()
        class InputNew(val value: String) : ViewAction()
        class InputConfirm(val value: String) : ViewAction()
        object SaveAction : ViewAction()
    }

    override val _isLoading = MutableLiveData(false)
    private val _state = MutableStateFlow(PasswordChangeState())
    /**
     * The LiveData follows the StateFlow, which skips a new value equal to the old one, so an
     * unchanged copy notifies nobody.
     */
    val state: LiveData<PasswordChangeState> = _state.asLiveData()

    fun onAction(action: ViewAction) {
        viewModelScope.launchHandled {
            when (action) {
                is ViewAction.InputCurrent -> {
                    _state.value = _state.value.copy(currentPassword = action.value)
                    checkRequirements(_state.value)
                }
                is ViewAction.InputNew -> {
                    _state.value = _state.value.copy(newPassword = action.value)
                    checkRequirements(_state.value)
                }
                is ViewAction.InputConfirm -> {
                    _state.value = _state.value.copy(confirmedPassword = action.value)
                    checkRequirements(_state.value)
                }
                is ViewAction.SaveAction -> saveChanges()
            }
        }
    }

    private fun saveChanges() {
        // A save is already running
        if (jobLoading !== null) {
            return
        }

        jobLoading = viewModelScope.launchHandled {
            // The current password is checked against the one the user logged in with.
            val state = _state.value.let {
                // This comparison is only made at save time and is not stored unless the save
                // reaches a result below.
                it.copy(isCurrentPasswordChecked = it.currentPassword == LibraryApp.getCurrent().currentUser.passwordNotNull, isValidationFailed = false)
            }

            // If a new-password rule fails, the save stops silently without setting
            // isValidationFailed, since the flags already show which rule is unmet.
            if (!state.isNotEmpty
                || !state.isAtLeastCharactersChecked
                || !state.isUppercaseChecked
                || !state.isLowercaseChecked
                || !state.isNumberChecked
                || !state.isNotSameChecked
            ) return@launchHandled

            // Only a wrong current password or a mismatched confirmation raises
            // isValidationFailed.
            if (!state.isCurrentPasswordChecked || !state.isPasswordConfirmed) {
                _state.value = state.copy(isValidationFailed = true)
                return@launchHandled
            }

            userRepository.updateUserPassword(state.currentPassword, state.newPassword)
            // If updateUserPassword throws, this line is never reached and isSaveCompleted stays
            // false.
            _state.value = state.copy(isSaveCompleted = true)
        }
        // The guard is cleared unless isCancellation reports the throwable as a cancellation.
        jobLoading?.invokeOnCompletion { throwable ->
            if (!throwable.isCancellation())
                jobLoading = null
        }
    }

    /**
     * Every rule is computed from newPassword alone or against the other two fields. Any edit also
     * clears isValidationFailed.
     */
    private suspend fun checkRequirements(state: PasswordChangeState) {
        val isNotEmpty = state.newPassword.isNotEmpty()
        val isAtLeastCharactersChecked = state.newPassword.length >= 8
        // With the leading and trailing .*, matches succeeds if the class occurs anywhere. For
        // example, "Abcdefg1" has 8 characters, an A, lowercase letters and a 1, so it passes all
        // five content rules.
        val isUppercaseChecked = Regex(".*[A-Z].*").matches(state.newPassword)
        val isLowercaseChecked = Regex(".*[a-z].*").matches(state.newPassword)
        val isNumberChecked = Regex(".*[0-9].*").matches(state.newPassword)
        val isNotSameChecked = state.newPassword != state.currentPassword
        val isPasswordConfirmed = state.newPassword == state.confirmedPassword

        _state.value = state.copy(
            isNotEmpty = isNotEmpty,
            isAtLeastCharactersChecked = isAtLeastCharactersChecked,
            isUppercaseChecked = isUppercaseChecked,
            isLowercaseChecked = isLowercaseChecked,
            isNumberChecked = isNumberChecked,
            isNotSameChecked = isNotSameChecked,
            isPasswordConfirmed = isPasswordConfirmed,
            isValidationFailed = false
        )
    }
}
