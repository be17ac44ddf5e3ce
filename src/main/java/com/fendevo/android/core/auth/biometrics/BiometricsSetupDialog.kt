/*
 * Enrolls the app's current user in biometric login. The dialog shows a strong-biometric prompt
 * from onCreate, with an encrypt-mode cipher, before its view exists. On success it derives an
 * encryption key from the unlocked crypto object, encrypts through the parent fragment's view
 * model, marks success and dismisses. Cancels dismiss silently and other prompt errors show a
 * snackbar first. IncrowdExceptions from crypto setup or the view model either reset the setup and
 * show a failure dialog, or go to the host.
 */
package com.fendevo.android.core.auth.biometrics

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.DialogFragment
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.google.android.material.snackbar.Snackbar
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.auth.AuthEncryptViewModel
import com.fendevo.android.core.auth.User
import com.fendevo.android.core.databinding.DialogBiometricsBinding
import com.fendevo.android.core.ui.dialogs.GenericDialogFragment
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import javax.crypto.Cipher

class BiometricsSetupDialog : DialogFragment() {
	private val binding by viewBinding(DialogBiometricsBinding::bind)
	private val biometricsModule = LibraryApp.getCurrent().authFactory.getModule("biometrics_auth_module") as BiometricsAuthModule
	private val user: User
		get() = LibraryApp.getCurrent().currentUser
	/**
	 * Owned by the parent fragment, so this dialog must be shown as a fragment's child. Success
	 * and host errors reach the parent through this view model.
	 */
	private val authEncryptViewModel: AuthEncryptViewModel by sharedViewModel(
		owner = { requireParentFragment() }
	)
	private val handler = Handler(Looper.getMainLooper())

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NO_FRAME, 0)
		// The prompt starts before onViewCreated, so handleError can run here before the error
		// observer is attached.
		showBiometricsDialog()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.dialog_biometrics, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		authEncryptViewModel.incrowdError.observe(viewLifecycleOwner) {
			if (it != null) {
				handleError(it)
			}
		}
	}

	private fun showBiometricsDialog() {
		val promptInfo = BiometricPrompt.PromptInfo.Builder()
			.setTitle(getString(R.string.auth_bio_setup_title))
			.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
			.setNegativeButtonText(getString(R.string.cancel))
			.setConfirmationRequired(false)
			.build()
		val prompt = BiometricPrompt(this, handler::post, authCallback)

		try {
			prompt.authenticate(
				promptInfo,
				biometricsModule.createCryptoObject(
					user,
					Cipher.ENCRYPT_MODE
				)
			)
		} catch (e: IncrowdException) {
			handleError(e)
		}
	}

	private val authCallback = object : BiometricPrompt.AuthenticationCallback() {
		override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
			DLog.i("BiometricsAuthModule", "BiometricsSetupDialog.onAuthenticationError() $errorCode, $errString")
			when (errorCode) {
				BiometricPrompt.ERROR_NEGATIVE_BUTTON,
				BiometricPrompt.ERROR_USER_CANCELED,
				BiometricPrompt.ERROR_CANCELED -> {}
				else -> {
					// The snackbar is attached to the activity's decor view because this dialog is
					// dismissed right after.
					activity?.window?.decorView
						?.let {
							Snackbar.make(it, errString, Snackbar.LENGTH_SHORT)
								.show()
						}
				}
			}
			// Every error, including a cancel, closes the dialog.
			dismiss()
		}

		override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
			binding.spinner.visibility = View.VISIBLE
			val encryptionKey = biometricsModule.getEncryptionKey(user, result.cryptoObject)
			authEncryptViewModel.encrypt(biometricsModule, encryptionKey) {
				// Success is marked before dismissing, so the parent sees the result even though
				// this dialog then goes away.
				authEncryptViewModel.setSuccessAuth()
				dismiss()
			}
		}
	}

	private fun handleError(exception: IncrowdException) {
		authEncryptViewModel.handledError()
		// With code 22, 23 or 27 the setup is cleared, offered again and saved, and a failure
		// dialog is shown; with any other code, such as 26, the exception is posted to the host
		// and the dialog closes at once.
		when (exception.code) {
			// Reset the stored biometric setup and tell the user setup failed
			22, 23, 27 -> {
				user.resetAuthModule()
				user.offerAuthModule = true
				user.save()
				// The failure dialog goes on the parent's fragment manager and cannot be
				// cancelled, so this dialog stays open until OK is pressed, which dismisses it.
				GenericDialogFragment(
					dialogMessage = getString(R.string.auth_bio_setup_error),
					positiveTextRes = R.string.ok,
					clickListener = { _, _ -> dismiss() }
				)
					.apply { isCancelable = false }
					.show(parentFragmentManager,"Biometrics-failed")
			}
			else -> {
				authEncryptViewModel.hostError.postValue(exception)
				dismiss()
			}
		}
	}
}
