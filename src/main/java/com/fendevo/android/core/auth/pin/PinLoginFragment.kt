/*
 * Shows the PIN entry screen for the current user and logs in once a valid PIN is typed. Each
 * digits-only edit goes to onCheckPinCode. When the module accepts the code, it shows the spinner
 * and asks the activity-scoped AuthLoginViewModel to decrypt with the PIN and then log in. The
 * viewmodel's loading and error LiveData drive the busy state and handleError. The fragment
 * signals exit through setCancelModule when there is no user, when back is pressed, or after error
 * codes that reset the auth module.
 */
package com.fendevo.android.core.auth.pin

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.android.cdac.utils.KeyboardUtils
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.auth.AuthLoginViewModel
import com.fendevo.android.core.auth.User
import com.fendevo.android.core.databinding.FragmentLoginModulePinBinding
import com.fendevo.android.core.ui.dialogs.GenericDialogFragment
import com.fendevo.android.core.utils.showKeyboard
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PinLoginFragment: Fragment(R.layout.fragment_login_module_pin) {

    // auth module
    private val pinAuthModule = LibraryApp.getCurrent().authFactory.getModule("pin_code_auth_module")  as PinAuthModule

    // layout binding
    private val binding: FragmentLoginModulePinBinding by viewBinding(FragmentLoginModulePinBinding::bind)

    // viewmodel for checking pin
    private val ownerProducer = { requireActivity() }
    /**
     * The viewmodel is shared with the activity, so the user and the cancel and host-error signals
     * are the same ones the host reads.
     */
    private val viewModel: AuthLoginViewModel by sharedViewModel(null, ownerProducer)

    // current user
    val currentUser: User?
        get() = viewModel.currentUser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // exit if no user is available
        if (currentUser == null) {
            // Creation still continues after the cancel signal, so the view code below must
            // tolerate a null user.
            viewModel.setCancelModule(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // apply styling
        LibraryApp.getStyler().styleContainerViews(view)

        // set observers
        this.observeValues()

        // on back pressed
        binding.back.setOnClickListener { viewModel.setCancelModule(true) }

        // show user name
        binding.username.text = currentUser?.userName
        // observe pin
        binding.pin.addTextChangedListener(object : TextWatcher {
            // Non-digit text is ignored here; the length check lives in verifyPinCode, so
            // decryption starts as soon as the fifth digit is typed ("1234" does nothing, "12345"
            // proceeds).
            override fun afterTextChanged(pinCode: Editable?) {
                // check if input is digits
                if (TextUtils.isDigitsOnly(pinCode)) {
                    onCheckPinCode(pinCode?.toString())
                }
            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown on resume and hidden on pause, so it follows the fragment's
        // visibility.
        binding.pin.showKeyboard()
    }

    override fun onPause() {
        KeyboardUtils.hideKeyboard(binding.pin)
        super.onPause()
    }

    private fun observeValues() {

        // is busy
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            setIsBusy(isLoading)
        }

        // on exception
        viewModel.incrowdError.observe(viewLifecycleOwner) { e ->
            e?.let{ handleError(it) }
            // Every emission, including null, is marked handled so it is not processed again.
            viewModel.handledError()
        }
    }

    private fun onCheckPinCode(pinCode: String?) {
        // verify
        if (pinAuthModule.verifyPinCode(pinCode)) {

            // The busy state stays on after a successful decrypt; only handleError turns it off
            // here.
            setIsBusy(true)
            KeyboardUtils.hideKeyboard(binding.pin)

            // decrypt with pin, then log in
            viewModel.decrypt(pinAuthModule, pinCode ?: "") { viewModel.login() }
        }
    }

    private fun handleError(exception: IncrowdException) {
        val LOG_METHOD = javaClass.simpleName + ".onError()"
        DLog.i("PasswordAuth", LOG_METHOD, exception)
        // set not busy
        setIsBusy(false)

        // The field is cleared on every error so the next attempt starts empty; the resulting
        // empty text passes isDigitsOnly but fails the length check, so it starts no decrypt.
        binding.pin.setText("")
        // try to handle error
        when(exception.code) {
            // reset pin/password
            -4003 -> {
                // For code -4003 the user's auth module is reset, setup is offered again, the
                // change is saved, the module is cancelled, and code 21 is posted with the
                // original exception as cause.
                currentUser?.resetAuthModule()
                currentUser?.offerAuthModule = true
                currentUser?.save()
                viewModel.setCancelModule(true)
                viewModel.hostError.postValue(IncrowdException(21, exception))
            }
            // MAX ATTEMPTS
            25 -> {
                // Code 25 does the same reset and cancel as -4003 but shows a max-attempts dialog
                // instead of posting to hostError.
                currentUser?.resetAuthModule()
                currentUser?.offerAuthModule = true
                currentUser?.save()
                viewModel.setCancelModule(true)
                GenericDialogFragment(null, getString(R.string.auth_error_max_attempts), R.string.ok).show(parentFragmentManager, "BruteForceDialog")
            }
            // SHAKE PIN
            26 -> {
                // Code 26 only shakes the field, so the user can type the PIN again.
                binding.pin.shakeIt()
            } else -> viewModel.hostError.postValue(exception)
        }
    }


    private fun setIsBusy(isBusy: Boolean) {
        // Nothing is touched when the fragment is not added; while busy, the back button is
        // hidden, so the user cannot cancel mid-request.
        if(!isAdded) return
        binding.back.visibility = if (isBusy) View.GONE else View.VISIBLE
        binding.spinner.visibility = if (isBusy) View.VISIBLE else View.GONE
    }

}
