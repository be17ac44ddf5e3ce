/*
 * Asks the current user to re-enter their password and, if it matches, opens AuthPickerFragment in
 * place of this screen. While the view exists the window carries FLAG_SECURE, which onDestroyView
 * clears only when screenshots are enabled globally. onVerifyClicked checks the password and shows
 * an inline error for an empty or wrong entry. An IncrowdException thrown by the check is posted
 * to the view model's hostError instead of being handled in place. The hostError observer passes
 * it to onAuthError and then clears the value; onAuthError sends code 25 to a forced-logout dialog
 * and any other code to the host activity.
 */
package com.fendevo.android.core.ui.fragment.settings.password

import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager

import androidx.core.view.isVisible

import com.welvodex.android.cdac.utils.KeyboardUtils
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.auth.AuthDecryptViewModel
import com.fendevo.android.core.auth.AuthPickerFragment
import com.fendevo.android.core.databinding.FragmentPasswordAuthBinding
import com.fendevo.android.core.ui.dialogs.GenericDialogFragment
import com.fendevo.android.core.utils.viewBinding
import com.fendevo.android.core.views.PasswordEdit

import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordAuthFragment : ContentFragment(R.layout.fragment_password_auth) {

    private val binding by viewBinding(FragmentPasswordAuthBinding::bind)

    private val viewModel by viewModel<AuthDecryptViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // FLAG_SECURE is passed as both value and mask, so only that flag changes; it keeps the
        // password entry out of screenshots and screen recordings.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // Posting null after handling marks the error as consumed, so the same exception is not
        // handled again when the observer is re-attached; null values are skipped.
        viewModel.hostError.observe(viewLifecycleOwner) {
            if (it != null) {
                onAuthError(it)
                viewModel.hostError.postValue(null)
            }
        }

        setupView()

        KeyboardUtils.showKeyboard(binding.editInput)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without the global setting, the flag stays set on the activity window after this view is
        // gone.
        if (LibraryApp.getGlobals().SCREENSHOT_ENABLED) {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden whenever the fragment pauses, not only when verification starts.
        KeyboardUtils.hideKeyboard(binding.editInput)
    }

    private fun setupView() {
        // The toggle starts in whatever state the field's input type already has.
        setPasswordVisibility(binding.editInput.inputType == PasswordEdit.VISIBLE_PASSWORD_INPUT_TYPE)

        binding.btnPasswordVisibility.setOnClickListener {
            setPasswordVisibility(!(binding.editInput.inputType == PasswordEdit.VISIBLE_PASSWORD_INPUT_TYPE))
        }

        // importantForAutofill exists only from API 26 on, and this setting keeps autofill
        // services from offering or saving the password.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.editInput.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }

        binding.btnNext.setOnClickListener {
            onVerifyClicked()
        }
    }

    private fun setPasswordVisibility(isVisible: Boolean) {
        binding.apply {
            editInput.inputType =
                if (isVisible) PasswordEdit.VISIBLE_PASSWORD_INPUT_TYPE
                else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

            // Keeps the cursor at the end of the text after the input type changes; a button alpha
            // of 1.0 means visible and 0.5 means hidden.
            editInput.setSelection(editInput.length())
            btnPasswordVisibility.alpha = if (isVisible) 1.0f else 0.5f
        }
    }

    private fun onVerifyClicked() {
        KeyboardUtils.hideKeyboard(binding.editInput)
        // Null text counts as empty and gets the no-password error without calling checkPassword.
        val password = binding.editInput.text?.toString() ?: ""
        val user = LibraryApp.getCurrent().currentUser
        if (password.isEmpty()) {
            val errorMessage = getString(R.string.auth_pwd_error_no_password)
            setError(errorMessage)
        } else {
            try {
                if (user.checkPassword(password)) {
                    // The password prompt is removed from the back stack before the picker is
                    // started.
                    parentFragmentManager.popBackStack()
                    startFragment(AuthPickerFragment())
                } else {
                    val errorMessage = getString(R.string.auth_pwd_error_invalid)
                    setError(errorMessage)
                }
            } catch (e: IncrowdException) {
                // The error goes through hostError rather than straight to onAuthError, so the
                // observer handles it on the main thread after postValue delivers it.
                viewModel.hostError.postValue(e)
            }
        }
    }

    private fun setError(errorMessage: String) {
        // A blank message hides the error view, so passing an empty string clears the error.
        binding.editError.isVisible = errorMessage.isNotBlank()
        binding.editError.text = errorMessage
    }

    private fun onAuthError(exception: IncrowdException) {
        // Code 25: too many failed attempts, the auth module gets reset and the user logged out
        if (25 == exception.code) {
            val user = LibraryApp.getCurrent().currentUser
            user.resetAuthModule()
            user.offerAuthModule = true
            user.save()
            GenericDialogFragment(
                dialogMessage = getString(R.string.auth_error_max_attempts),
                positiveTextRes = R.string.ok,
                clickListener = { _, _ ->
                    LibraryApp.getCurrent().logout()
                },
            ).apply {
                // The dialog cannot be cancelled, so OK is the only way out, and it logs the user
                // out after the auth module has been reset and saved.
                isCancelable = false
                show(childFragmentManager, "BruteForceDialog")
            }
        } else {
            // Any code other than 25 is left to the host activity's error handling.
            hostActivity.onError(exception)
        }
    }

    override fun getTitle(): String {
        return getString(R.string.text_login_method)
    }

    companion object {
        private const val TAG = "PasswordChangeFragment"
        const val REQUEST_CODE = "PasswordChangeFragment_request"
        const val RESULT_CODE = "PasswordChangeFragment_result"
    }
}
