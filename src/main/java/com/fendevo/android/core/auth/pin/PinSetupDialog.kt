/*
 * Runs PIN setup as a dialog. Each digits-only edit of the PIN field is checked by the PIN module,
 * and a PIN that passes is handed to the shared view model for encryption. The view moves through
 * INPUT, PROGRESS and COMPLETED, and switchToState keeps the field, spinner, completion text and
 * positive button in step with the current state. Encryption errors come back through the view
 * model's error stream, and success is reported only when the user closes the dialog in COMPLETED.
 */
package com.fendevo.android.core.auth.pin

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.welvodex.android.cdac.utils.DialogUtils
import com.welvodex.android.cdac.utils.KeyboardUtils
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.auth.AuthEncryptViewModel
import com.fendevo.android.core.databinding.DialogAuthenticationPinBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * for pin auth setup
 */
class PinSetupDialog : AppCompatDialogFragment(), DialogInterface.OnClickListener, DialogInterface.OnShowListener {

    /**
     * Inflated on first access, which happens in onCreateDialog, so the fragment must already be
     * attached to an activity.
     */
    private val binding by lazy {
        DialogAuthenticationPinBinding.inflate(requireActivity().layoutInflater)
    }

    /**
     * Resolved when the fragment object is constructed; the cast throws ClassCastException if the
     * registered module is not a PinAuthModule.
     */
    private val pinModule = LibraryApp.getCurrent().authFactory.getModule("pin_code_auth_module") as PinAuthModule

    enum class State {
        INPUT,
        PROGRESS,
        COMPLETED
    }

    /**
     * Null only until onAttach sets INPUT; switchToState compares against it to skip repeated
     * transitions.
     */
    private var currentViewState: State? = null

    // shared with the parent fragment
    private val authEncryptViewModel: AuthEncryptViewModel by sharedViewModel(owner = {
        requireParentFragment()
    })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        currentViewState = State.INPUT
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        LibraryApp.getStyler().styleContainerViews(binding.root)
        binding.pin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, before: Int, start: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // An empty field counts as digits-only, so clearing the field also reaches
                // onCheckPinCode with an empty string.
                if (TextUtils.isDigitsOnly(s)) {
                    onCheckPinCode(s?.toString() ?: "")
                }
            }
        })
        val builder = AlertDialog.Builder(requireActivity())
                .setTitle(R.string.auth_pin_setup_message)
                .setPositiveButton(R.string.auth_pin_setup_button_cancel, this)
                .setView(binding.root)
        val dialog = builder.create()
        binding.complete.text = getString(R.string.auth_pin_setup_complete)
        // init states
        binding.complete.alpha = 0f
        binding.complete.visibility = View.GONE
        binding.pin.alpha = 1f
        binding.pin.visibility = View.VISIBLE
        // onAttach already set currentViewState to INPUT, so this call returns at once, which is
        // why the views are set up by hand just above.
        switchToState(State.INPUT)
        // Button colouring and showing the keyboard are deferred to onShow.
        dialog.setOnShowListener(this)

        // Observed with this fragment as lifecycle owner; a null value is ignored, so clearing the
        // error does not call handleError again.
        authEncryptViewModel.incrowdError.observe(this) { exception ->
            exception?.let { handleError(it) }
        }
        return dialog
    }

    override fun onShow(dialogInterface: DialogInterface) {
        val positiveButton = DialogUtils.getAlertButton(this, DialogInterface.BUTTON_POSITIVE)
        val negativeButton = DialogUtils.getAlertButton(this, DialogInterface.BUTTON_NEGATIVE)
        val secondaryColor = LibraryApp.getStyler().getStyledColor("Color.Secondary")
        // Without a styled secondary colour the buttons keep their default colours.
        if (secondaryColor != null) {
            positiveButton?.setTextColor(secondaryColor)
            negativeButton?.setTextColor(secondaryColor)
        }
        KeyboardUtils.showKeyboard(binding.pin)
    }

    /**
     * check entered pin-code
     * @param pin pin code string
     */
    private fun onCheckPinCode(pin: String) {
        // Encryption starts only when the module accepts the PIN; otherwise the view stays in
        // INPUT and the next edit is checked again.
        if (pinModule.verifyPinCode(pin)) {
            switchToState(State.PROGRESS)
            // The callback closes the keyboard and shows the completion view; errors reported
            // through incrowdError are dealt with in handleError instead.
            authEncryptViewModel.encrypt(pinModule, pin) {
                KeyboardUtils.hideKeyboard(binding.pin)
                switchToState(State.COMPLETED)
            }
        }
    }

    /**
     * handle every encryption error in the dialog: error codes 22 and 23 trigger pin re-entry,
     * all other errors are posted to the host
     */
    internal fun handleError(exception: IncrowdException) {
        // Acknowledged with the view model before the view is reset.
        authEncryptViewModel.handledError()
        // INPUT is restored first, so the field is visible and focused again before it is cleared,
        // and clearing fires the text watcher with an empty string.
        switchToState(State.INPUT)
        // clear entered pin
        binding.pin.setText("")
        // Example: code 22 or 23 keeps the user in the dialog with a toast and a shake, while any
        // other code, such as 500, is forwarded to the host through hostError.
        when (exception.code) {
            // let the user enter the pin again
            23,
            22 -> {
                Toast.makeText(activity, getString(R.string.auth_pin_setup_error), Toast.LENGTH_SHORT).show()
                binding.pin.shakeIt()
            }
            else ->
                this.authEncryptViewModel.hostError.postValue(exception)
        }
    }

    /**
     * @see State
     */
    private fun switchToState(state: State) {
        // Repeated switches to the current state are ignored, so animations and button text are
        // not reset.
        if (state == currentViewState) return
        currentViewState = state
        val isProgress = state == State.PROGRESS
        // Spinner, completion text and PIN field are each shown in exactly one state; for example
        // PROGRESS shows the spinner and hides the other two.
        binding.spinner.animate().alpha(if (isProgress) 1f else 0f)
        binding.spinner.visibility = if (isProgress) View.VISIBLE else View.GONE
        val isComplete = currentViewState == State.COMPLETED
        binding.complete.animate().alpha(if (isComplete) 1f else 0f)
        binding.complete.visibility = if (isComplete) View.VISIBLE else View.GONE
        val isInput = currentViewState == State.INPUT
        binding.pin.animate().alpha(if (isInput) 1f else 0f)
        binding.pin.visibility = if (isInput) View.VISIBLE else View.GONE
        if (isInput) binding.pin.requestFocus()
        // When the lookup returns null, only the views change.
        val positiveButton = DialogUtils.getAlertButton(this, DialogInterface.BUTTON_POSITIVE)
        if (positiveButton != null) {
            if (isComplete) {
                positiveButton.text = getString(R.string.auth_pin_setup_button_ok)
            } else {
                positiveButton.text = getString(R.string.auth_pin_setup_button_cancel)
            }
            // Disabled during PROGRESS so the button cannot close the dialog while encryption
            // runs.
            positiveButton.isEnabled = !isProgress
        }
    }

    /**
     * dialog was cancelled
     * finish up authorisation, eventually triggers next steps
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Closing the dialog by back or an outside touch after completion also counts as success;
        // cancelling in INPUT or PROGRESS reports nothing.
        if (currentViewState == State.COMPLETED) {
            authEncryptViewModel.setSuccessAuth()
        }
    }

    /**
     * positive button in dialog was touched
     * finish up authorisation, eventually triggers next steps
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The positive button reads Cancel until COMPLETED, so pressing it earlier just dismisses
        // the dialog without reporting success.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // finish auth-process
            if (currentViewState == State.COMPLETED)
                authEncryptViewModel.setSuccessAuth()
        }
    }

}
