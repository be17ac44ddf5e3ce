/*
 * Shows a username and password login form backed by a shared AuthLoginViewModel. When a cached
 * user exists and the "remember" preference is on, it prefills that user and asks the view model
 * to decrypt the stored password. Typing a username looks up a stored user and makes it the view
 * model's current user, which decides whether a button for an alternate auth module is shown.
 * Submitting validates both fields, writes the trimmed password onto the user and calls login; the
 * view model's error, loading and success LiveData then drive the form. The two decryption flags
 * are shared by the decrypt callback, the password watcher, onResume and error handling.
 */
package com.fendevo.android.core.auth.password

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.welvodex.android.cdac.secure.SecurePreferences
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.android.cdac.utils.KeyboardUtils
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.auth.AuthLoginViewModel
import com.fendevo.android.core.auth.PreferencesUserStorage
import com.fendevo.android.core.auth.User
import com.fendevo.android.core.databinding.FragmentLoginModulePwdBinding
import com.fendevo.android.core.utils.viewBinding
import com.fendevo.android.core.views.PasswordEdit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Login screen for the password authentication module.
 */
class PasswordLoginFragment : Fragment(R.layout.fragment_login_module_pwd), View.OnClickListener {
    private val binding by viewBinding(FragmentLoginModulePwdBinding::bind)
    private val viewModel: AuthLoginViewModel by sharedViewModel()
    private val userStorage: PreferencesUserStorage by inject()
    private val authFactory = LibraryApp.getCurrent().authFactory
    /**
     * The cast assumes the factory returns a PasswordModule for this key, and it runs when the
     * fragment is constructed.
     */
    private val passwordModule = authFactory.getModule("password_auth_module") as PasswordModule
    /**
     * True from the start of decryption until the decrypt callback runs while the fragment is
     * visible; while true the form stays busy and onResume hides the keyboard.
     */
    private var isDecryptingPassword = false

    /** Whether the password field still holds the decrypted stored password */
    private var isUsingDecryptedPassword = false

    /** Gets current cache user from view model */
    private val cacheUser: User?
        get() = viewModel.currentUser

    /**
     * Reports a username change only when the text differs from the last reported value. The first
     * callback always reports because previousValue starts null; setting "ann" twice reports once.
     */
    private var usernameWatcher: TextWatcher = object : TextWatcher {
        var previousValue: String? = null

        override fun afterTextChanged(s: Editable?) {
            val value = s?.toString() ?: ""
            if (previousValue == null || previousValue != value) {
                previousValue = value
                onUsernameChanged(value)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LibraryApp.getStyler().styleContainerViews(view)
        observeLoginValues()

        binding.submit.setOnClickListener(this)
        binding.forgot.setOnClickListener(this)
        binding.btnPasswordVisibility.setOnClickListener(this)
        binding.btnFastAuth.setOnClickListener(this)

        val prefs = SecurePreferences(activity)
        // Defaults to true when the preference has never been written.
        val shouldRemember = prefs.getBoolean("login.auth.pwd.remember", true)
        binding.remember.isChecked = shouldRemember

        if (cacheUser != null && shouldRemember) {
            initWithLastKnownUser()
        }

        updateAuthModuleIcon()
        binding.username.addTextChangedListener(usernameWatcher)
        binding.password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // User could have changed password, no longer using decrypted password
                isUsingDecryptedPassword = false
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The flags are fields, so they can outlive a recreated view; this restores the busy state
        // on the new views.
        setIsBusy(isDecryptingPassword || viewModel.isLoading.value == true)
        // Keeps the visibility button's alpha consistent with whatever input type the password
        // field was restored with.
        setPasswordVisibility(binding.password.inputType == PasswordEdit.VISIBLE_PASSWORD_INPUT_TYPE)
    }

    /** Initializes UI with the last known user and decrypts its stored password */
    private fun initWithLastKnownUser() {
        binding.username.setText(cacheUser?.userName)
        binding.username.setSelection(binding.username.length())
        val user = cacheUser
        val module = authFactory.getModule(user?.authModuleKey)
        // Decryption only happens when the cached user's module is this password module; users of
        // other modules get an empty password field.
        if (passwordModule == module) {
            isDecryptingPassword = true
            setIsBusy(true)

            val key = passwordModule.encryptionKey
            viewModel.decrypt(passwordModule, key) {
                // The fields are filled only if the fragment is still visible when decryption
                // finishes.
                if (isVisible) {
                    binding.password.setText(cacheUser?.passwordNotNull)
                    binding.password.setSelection(binding.password.length())
                    binding.password.requestFocus()
                    isDecryptingPassword = false
                    // Set after setText, because the password watcher clears this flag on every
                    // text change, including the one made just above.
                    isUsingDecryptedPassword = true
                    KeyboardUtils.hideKeyboard(binding.username)
                    KeyboardUtils.hideKeyboard(binding.password)
                    setIsBusy(false)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        updateAuthModuleIcon()
        // Focuses the first empty field: username if it is empty, otherwise password if that is
        // empty.
        if (!isDecryptingPassword) {
            if (binding.username.text?.toString().isNullOrEmpty()) {
                KeyboardUtils.showKeyboard(binding.username)
            } else if (binding.password.text?.toString().isNullOrEmpty()) {
                KeyboardUtils.showKeyboard(binding.password)
            }
        } else {
            // Don't keep keyboard up while the stored password is being decrypted
            KeyboardUtils.hideKeyboard(binding.username)
            KeyboardUtils.hideKeyboard(binding.password)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.submit -> onLoginPressed()
            R.id.forgot -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(LibraryApp.getGlobals().API_PATH_FORGOT_PASS)))
            R.id.btn_password_visibility -> setPasswordVisibility(!(binding.password.inputType == PasswordEdit.VISIBLE_PASSWORD_INPUT_TYPE))
            R.id.btn_fast_auth -> onSwitchAuth()
        }
    }

    /** Observe common login values from the view model. */
    private fun observeLoginValues() {
        viewModel.incrowdError.observe(viewLifecycleOwner) { exception ->
            exception?.let { handleError(it) }
            // Clears the error after handling it, so it is not handled again when the observer is
            // re-attached.
            viewModel.handledError()
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            setIsBusy(isLoading)
        }
        viewModel.isAuthSuccess.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess == true) {
                handleAuthSuccess()
            }
        }
    }

    private fun setPasswordVisibility(isVisible: Boolean) {
        binding.password.inputType = if (isVisible) {
            PasswordEdit.VISIBLE_PASSWORD_INPUT_TYPE
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        binding.password.setSelection(binding.password.length()) // put input cursor after password
        binding.btnPasswordVisibility.alpha = if (isVisible) 1.0f else 0.5f
    }

    private fun onUsernameChanged(value: String) {
        // getUser may return null for an unknown name; setUser then clears the current user unless
        // it was already null.
        setUser(userStorage.getUser(value))
    }

    /**
     * User chose to switch to a different module.
     */
    private fun onSwitchAuth() {
        // Does nothing when there is no current user.
        val user = cacheUser ?: return

        val module = authFactory.getModule(user.authModuleKey)
        if (module != null) {
            viewModel.setModuleToStart(module)
        } else {
            // An unresolvable module key refreshes the icon, which hides the fast-auth button.
            updateAuthModuleIcon()
        }
    }

    private fun setUser(user: User?) {
        // Compares by user name, so a lookup that returns the same name keeps the existing user
        // object, including any decrypted password. Two null names also count as equal.
        if (cacheUser?.userName == user?.userName) {
            return
        }
        viewModel.currentUser = user
        updateAuthModuleIcon()
    }

    /**
     * Determine the icon needed to use an alternate authentication module.
     */
    private fun updateAuthModuleIcon() {
        var iconDrawable: Drawable? = null
        val module = authFactory.getModule(cacheUser?.authModuleKey)
        // The fast-auth button is shown only for a resolvable module other than this one whose
        // icon resource loads; otherwise iconDrawable stays null and the button is hidden.
        if (module != null && passwordModule != module) {
            try {
                iconDrawable = ResourcesCompat.getDrawable(resources, module.icon, null)
            } catch (ex: Resources.NotFoundException) {
                // no icon
            }
        }
        val secondaryColor = LibraryApp.getStyler().getStyledColor("Color.Secondary")
        if (secondaryColor != null) {
            binding.btnPasswordVisibility.imageTintList = ColorStateList.valueOf(secondaryColor)
            binding.btnFastAuth.imageTintList = ColorStateList.valueOf(secondaryColor)
        }
        binding.btnFastAuth.setImageDrawable(iconDrawable)
        binding.btnFastAuth.visibility = if (iconDrawable != null) View.VISIBLE else View.GONE
    }

    private fun onLoginPressed() {
        // Ignores taps while a login is already in progress.
        if (viewModel.isLoading.value == true) {
            return
        }
        if (verifyLogin()) {
            KeyboardUtils.hideKeyboard(binding.password)
            // A name with no cached user gets a freshly created user.
            val user = cacheUser ?: userStorage.createUser(binding.username.text.toString())
            // Remove leading/trailing whitespace and control characters
            val password = binding.password.text.toString().trim { it <= ' ' }

            // Password changed; switch the auth module after a successful login
            if (user.passwordNotNull.isNotEmpty() && user.passwordNotNull != password) {
                viewModel.setChangeModuleAfterSuccessLogin()
            }

            // The user object is mutated in place before it becomes the current user, so the view
            // model logs in with the trimmed password.
            user.password = password
            viewModel.currentUser = user
            viewModel.login()
        }
    }

    /**
     * Checks username before password and reports only the first empty field, putting an error
     * message on that field.
     */
    private fun verifyLogin(): Boolean {
        return when {
            binding.username.text.toString().isEmpty() -> {
                binding.username.error = getString(R.string.auth_pwd_error_no_username)
                false
            }
            binding.password.text.toString().isEmpty() -> {
                binding.password.error = getString(R.string.auth_pwd_error_no_password)
                false
            }
            else -> true
        }
    }

    private fun handleError(exception: IncrowdException) {
        DLog.i(PasswordModule.TAG, javaClass.simpleName + ".handleError()", exception)
        if (!isAdded) {
            return
        }

        val user = cacheUser
        // For these codes the user's auth module is reset and saved, the password field is cleared
        // and the decryption flags are reset before the error is passed to the host.
        when (exception.code) {
            23,
            24,
            25,
            26,
            -> {
                user?.resetAuthModule()
                user?.save()

                binding.password.setText("")
                KeyboardUtils.showKeyboard(binding.password)
                isDecryptingPassword = false
                isUsingDecryptedPassword = false
                setIsBusy(false)

                viewModel.hostError.postValue(exception)
            }
            else -> {
                var hostException = exception

                // Keeps the user's module offer when a module was set or already offered, while
                // resetting the module itself. If the submitted password came from decryption, the
                // host gets a wrapping exception with code 21 and the password field is cleared.
                if (-4003 == exception.code && user != null) {
                    val hasModule = user.hasAuthModule || user.offerAuthModule
                    user.resetAuthModule()
                    user.offerAuthModule = hasModule
                    user.save()
                    if (isUsingDecryptedPassword) {
                        hostException = IncrowdException(21, exception)
                        binding.password.setText("")
                    }
                }

                viewModel.hostError.postValue(hostException)
            }
        }
    }

    private fun handleAuthSuccess() {
        // Set remember
        SecurePreferences(activity).edit()
            .putBoolean("login.auth.pwd.remember", binding.remember.isChecked)
            .apply()
        // Persists the cached user, including the password set in onLoginPressed.
        cacheUser?.save()
    }

    private fun setIsBusy(isBusy: Boolean) {
        // The binding is only usable while the fragment is added, so late callbacks are ignored.
        if (!isAdded) return
        binding.submit.isEnabled = !isBusy
        binding.forgot.isEnabled = !isBusy
        binding.password.isEnabled = !isBusy
        binding.username.isEnabled = !isBusy
        binding.remember.isEnabled = !isBusy
        binding.spinner.visibility = if (isBusy) View.VISIBLE else View.GONE
    }
}
