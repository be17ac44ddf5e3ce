/*
 * Shows a confirmation dialog that finishes password setup by encrypting the password module's key
 * through an AuthEncryptViewModel shared with the parent fragment. Tapping OK starts the
 * encryption and disables both buttons. On success it marks the auth as successful and closes the
 * dialog. If an error arrives, it is forwarded to hostError, marked handled, and both buttons are
 * enabled again so the user can retry or cancel.
 */
package com.fendevo.android.core.auth.password

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.welvodex.android.cdac.utils.DialogUtils
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.auth.AuthEncryptViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PasswordSetupDialog : AppCompatDialogFragment(), View.OnClickListener,
    DialogInterface.OnShowListener {

    /**
     * The viewmodel is resolved lazily against the parent fragment, so this dialog must be shown
     * as a child fragment or requireParentFragment throws.
     */
    private val ownerProducer = { requireParentFragment() }

    // viewmodel for encrypting the key
    private val authEncryptViewModel: AuthEncryptViewModel by sharedViewModel(null, ownerProducer)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
         val dialog = AlertDialog.Builder(requireActivity())
            .setMessage(R.string.auth_pwd_setup_complete)
            .setPositiveButton(R.string.auth_pwd_setup_button_ok, null)
            .setNegativeButton(R.string.auth_pin_setup_button_cancel, null)
            .create()
        dialog.setOnShowListener(this)

         // The observer is bound to this dialog's lifecycle and is the only place that re-enables
         // the buttons after a failed encrypt.
         authEncryptViewModel.incrowdError.observe(this) { e ->
             authEncryptViewModel.hostError.postValue(e)
             authEncryptViewModel.handledError()
             DialogUtils.enableAlertButton(this, DialogInterface.BUTTON_POSITIVE, true)
             DialogUtils.enableAlertButton(this, DialogInterface.BUTTON_NEGATIVE, true)
         }
        return dialog
    }

    override fun onShow(dialogInterface: DialogInterface) {
        val positiveButton = DialogUtils.getAlertButton(this, DialogInterface.BUTTON_POSITIVE)
        val negativeButton = DialogUtils.getAlertButton(this, DialogInterface.BUTTON_NEGATIVE)
        // Replacing the positive button's listener overrides AlertDialog's auto-dismiss, so the
        // dialog stays open until the encrypt callback dismisses it; the negative button keeps its
        // default dismissing behaviour.
        positiveButton?.setOnClickListener(this)

        LibraryApp.getStyler().run {
            // Button colours change only when the styler resolves this colour name.
            this.getStyledColor("Color.Secondary")?.let { color ->
                positiveButton?.setTextColor(color)
                negativeButton?.setTextColor(color)
            }
        }
    }

    override fun onClick(v: View) {
        // encrypt key
        (LibraryApp.getCurrent().authFactory.getModule("password_auth_module") as PasswordModule).let {
            authEncryptViewModel.encrypt(it, it.encryptionKey) {
                authEncryptViewModel.setSuccessAuth()
                dismiss()
            }
        }
        // Buttons are disabled after the encrypt call starts; the success path dismisses the
        // dialog and the error observer re-enables them.
        DialogUtils.enableAlertButton(this, DialogInterface.BUTTON_POSITIVE, false)
        DialogUtils.enableAlertButton(this, DialogInterface.BUTTON_NEGATIVE, false)
    }


}
