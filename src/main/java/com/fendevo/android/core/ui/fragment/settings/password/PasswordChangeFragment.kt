/*
 * A password-change screen in which the three fields send each edit to PasswordChangeViewModel as
 * actions, and the view model's state LiveData drives the rule indicators, field errors and
 * completion. Saving starts from the toolbar's save item. Once the state reports the save
 * completed, the fragment posts a true result under REQUEST_CODE and pops itself. While the view
 * exists the window is marked secure, and onDestroyView clears that flag only when screenshots are
 * globally enabled.
 */
package com.fendevo.android.core.ui.fragment.settings.password

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResult

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentPasswordChangeBinding
import com.fendevo.android.core.utils.enableMenu
import com.fendevo.android.core.utils.viewBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordChangeFragment : ContentFragment(R.layout.fragment_password_change), MenuProvider {
    companion object {
        private const val TAG = "PasswordChangeFragment"
        /**
         * Both keys are built from TAG, so callers get "PasswordChangeFragment_request" and
         * "PasswordChangeFragment_result" and can listen for this screen's result.
         */
        const val REQUEST_CODE = "${TAG}_request"
        const val RESULT_CODE = "${TAG}_result"
    }

    private val binding by viewBinding(FragmentPasswordChangeBinding::bind)

    private val viewModel: PasswordChangeViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableMenu(this)
        // FLAG_SECURE is set on the activity's window, not on this view, so it outlasts the
        // fragment unless onDestroyView clears it.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setupView()
        viewModel.state.observe(viewLifecycleOwner) { setState(it) }
        // The server's refusal of the change goes to the host, then is marked handled.
        viewModel.incrowdError.observe(viewLifecycleOwner) {
            // A null value means no pending error, so nothing is reported.
            it ?: return@observe
            hostActivity.onError(it)
            viewModel.handledError()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // When SCREENSHOT_ENABLED is false, the activity keeps FLAG_SECURE after this screen
        // closes.
        if(LibraryApp.getGlobals().SCREENSHOT_ENABLED) {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun setupView() {
        binding.currentPasswordEdit.doOnTextChanged { viewModel.onAction(PasswordChangeViewModel.ViewAction.InputCurrent(it)) }
        binding.newPasswordEdit.doOnTextChanged { viewModel.onAction(PasswordChangeViewModel.ViewAction.InputNew(it)) }
        binding.confirmPasswordEdit.doOnTextChanged { viewModel.onAction(PasswordChangeViewModel.ViewAction.InputConfirm(it)) }
        // Disable autofill for the new password fields
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.confirmPasswordEdit.editInput.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
            binding.newPasswordEdit.editInput.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }
        binding.btnForgotPassword.setOnClickListener {
            // The reset address comes from global config and opens in whatever app handles
            // ACTION_VIEW for it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(LibraryApp.getGlobals().API_PATH_FORGOT_PASS)))
        }
    }

    internal fun setState(state: PasswordChangeViewModel.PasswordChangeState) {
        // Completion short-circuits: after the result is posted and the back stack popped, no
        // other part of the state is rendered.
        if(state.isSaveCompleted) {
            setFragmentResult(REQUEST_CODE, bundleOf(RESULT_CODE to true))
            parentFragmentManager.popBackStack()
            return
        }

        // Two view states are set independently: activated on all five indicators follows
        // isNotEmpty, while selected follows each rule's own check.
        binding.tvCharacters.isActivated = state.isNotEmpty
        binding.tvLowercase.isActivated = state.isNotEmpty
        binding.tvUppercase.isActivated = state.isNotEmpty
        binding.tvNumber.isActivated = state.isNotEmpty
        binding.tvNotSame.isActivated = state.isNotEmpty
        binding.tvCharacters.isSelected = state.isAtLeastCharactersChecked
        binding.tvLowercase.isSelected = state.isLowercaseChecked
        binding.tvUppercase.isSelected = state.isUppercaseChecked
        binding.tvNumber.isSelected = state.isNumberChecked
        binding.tvNotSame.isSelected = state.isNotSameChecked

        // Errors are only assigned here, when validation failed and the matching check is false;
        // this method never clears them.
        if(state.isValidationFailed) {
            if(!state.isCurrentPasswordChecked) binding.currentPasswordEdit.error = getString(R.string.auth_pwd_error_invalid)
            if(!state.isPasswordConfirmed) binding.confirmPasswordEdit.error = getString(R.string.text_password_confirm_error)
        }
    }

    override fun getTitle(): String = getString(R.string.auth_pwd_password)

    /**
     * This provider is registered through enableMenu(this) in onViewCreated, so the save item
     * exists only while the view does.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_save, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning true marks the click as consumed, and any other item returns false so other
        // handlers may take it.
        return if (menuItem.itemId == R.id.action_save) {
            viewModel.onAction(PasswordChangeViewModel.ViewAction.SaveAction)
            true
        } else {
            false
        }
    }
}
