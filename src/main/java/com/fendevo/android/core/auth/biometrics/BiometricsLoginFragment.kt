/*
 * Runs biometric login for the user held by the shared login view model. The prompt appears on
 * creation when the app has no signed-in user, and again on each retry, using a decrypt-mode
 * cipher from the biometrics module. On success the module turns the unlocked crypto object into a
 * key, the view model decrypts with it, and only then logs in. Crypto-setup failures and the view
 * model's error LiveData both go through handleError, which may reset the user's biometric setup,
 * cancel the module and post the error to the host.
 */
package com.fendevo.android.core.auth.biometrics

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.auth.AuthLoginViewModel
import com.fendevo.android.core.databinding.FragmentLoginModuleBioBinding
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import javax.crypto.Cipher

class BiometricsLoginFragment : Fragment(R.layout.fragment_login_module_bio) {
	private val binding by viewBinding(FragmentLoginModuleBioBinding::bind)
	private val viewModel: AuthLoginViewModel by sharedViewModel()
	/**
	 * Read from the view model on every access; when it is null the prompt is never shown and the
	 * message stays empty.
	 */
	private val user
		get() = viewModel.currentUser

	/**
	 * Resolved when the fragment is constructed; the cast throws if the registered module is not a
	 * BiometricsAuthModule.
	 */
	private val biometricsModule = LibraryApp.getCurrent().authFactory.getModule("biometrics_auth_module") as  BiometricsAuthModule
	/**
	 * handler::post is the prompt's executor, so the authentication callbacks run on the main
	 * thread, where views may be changed.
	 */
	private val handler = Handler(Looper.getMainLooper())

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// If the app already has a current user, no prompt opens here and the user must press
		// retry.
		if (LibraryApp.getCurrent().currentUser == null) {
			showBiometricsPrompt()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setIsBusy(false)
		observeLoginValues()

		LibraryApp.getStyler().styleContainerViews(view)

		val color = LibraryApp.getStyler().getStyledColor("Color.Secondary")
		if(color != null)
			binding.retry.imageTintList = ColorStateList.valueOf(color)

		binding.message.text = user?.userName

		binding.back.setOnClickListener {
			viewModel.setCancelModule(true)
		}
		binding.retry.setOnClickListener {
			showBiometricsPrompt()
		}
	}

	private fun observeLoginValues() {
		viewModel.incrowdError.observe(viewLifecycleOwner) {
			if (it != null) {
				handleError(it)
			}
		}
		viewModel.isLoading.observe(viewLifecycleOwner, ::setIsBusy)
	}

	private fun showBiometricsPrompt() {
		val user = user ?: return
		val title = getString(
			R.string.auth_bio_login_title,
			getString(R.string.app_name)
		)
		val promptInfo = BiometricPrompt.PromptInfo.Builder()
			.setTitle(title)
			.setNegativeButtonText(getString(R.string.cancel))
			.setConfirmationRequired(false)
			.build()
		// A new prompt is built on every call, bound to this fragment and the shared callback.
		val prompt = BiometricPrompt(this, handler::post, authCallback)

		// createCryptoObject can throw IncrowdException; that failure then takes the same path as
		// errors from the view model.
		try {
			prompt.authenticate(
				promptInfo,
				biometricsModule.createCryptoObject(
					user,
					Cipher.DECRYPT_MODE
				)
			)
		} catch (e: IncrowdException) {
			handleError(e)
		}
	}

	private fun handleError(exception: IncrowdException) {
		DLog.i("BiometricsAuthModule", "BiometricsLoginFragment.handleError()", exception)
		// The view model is told the error was handled before any state changes.
		viewModel.handledError()
		setIsBusy(false)
		// Errors from onCreate come before the view; onViewCreated sets the user name then.
		if (view != null) binding.message.text = user?.userName
		// Both branches reset the stored biometric setup and leave the module;
		// -4003 is reported to the host as error 21
		val resolvedException = when(exception.code) {
			-4003 -> {
				user?.resetAuthModule()
				user?.offerAuthModule = true
				user?.save()
				viewModel.setCancelModule(true)
				IncrowdException(21, exception)
			}
			21, 26, 27 -> {
				user?.resetAuthModule()
				user?.offerAuthModule = true
				user?.save()
				viewModel.setCancelModule(true)
				exception
			}
			else -> exception
		}
		// postValue lets the host see the error. For -4003 this is a new exception with code 21
		// wrapping the original; every other code is passed on unchanged.
		viewModel.hostError.postValue(resolvedException)
	}

	private fun setIsBusy(isBusy: Boolean) {
		// This runs from LiveData observers, prompt callbacks and errors raised in onCreate. Views
		// are only touched while the fragment has its view.
		if (view == null) return
		binding.back.visibility = if (isBusy) View.INVISIBLE else View.VISIBLE
		binding.retry.visibility = if (isBusy) View.INVISIBLE else View.VISIBLE
		binding.spinner.visibility = if (isBusy) View.VISIBLE else View.INVISIBLE
	}

	private val authCallback = object : BiometricPrompt.AuthenticationCallback() {
		override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
			DLog.i("BiometricsAuthModule", "BiometricsLoginFragment.onAuthenticationError() $errorCode: $errString")
			when (errorCode) {
				// Cancelling restores the user name. Any other error shows the system's error text
				// in its place.
				BiometricPrompt.ERROR_CANCELED,
				BiometricPrompt.ERROR_USER_CANCELED,
				BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
					binding.message.text = user?.userName
				}
				else -> {
					binding.message.text = errString
				}
			}
			setIsBusy(false)
		}

		override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
			binding.message.text = ""
			setIsBusy(true)
			// The key comes from the crypto object that the prompt unlocked, not from a fresh one.
			val decryptionKey = biometricsModule.getDecryptionKey(user, result.cryptoObject)
			// login runs only after decrypt reports completion through this callback; busy is
			// cleared first, and any later loading state arrives through the isLoading observer.
			viewModel.decrypt(biometricsModule, decryptionKey) {
				setIsBusy(false)
				viewModel.login()
			}
		}
	}
}
