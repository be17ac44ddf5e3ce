/*
 * Shows the preferences screen with a push-notification switch, a change-password row and a
 * login-method row. Taps on the switch are debounced by a one-second Timer. When the timer fires,
 * the switch state is compared with the current user's stored flag, and only a difference is
 * saved, tracked and sent through SessionRepository. onResume reloads the switch and the
 * login-method subtitle from the user, and onPause applies any pending timer at once. A result
 * from the password-change screen opens the auth picker when the password was changed.
 */
package com.fendevo.android.core.ui.fragment.settings.preferences

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.auth.AuthFactory
import com.fendevo.android.core.auth.AuthModule
import com.fendevo.android.core.auth.AuthPickerFragment
import com.fendevo.android.core.auth.User
import com.fendevo.android.core.databinding.FragmentPreferencesBinding
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.ui.fragment.settings.password.PasswordAuthFragment
import com.fendevo.android.core.utils.viewBinding
import org.koin.java.KoinJavaComponent
import java.util.Timer
import java.util.TimerTask

class PreferencesFragment : ContentFragment(R.layout.fragment_preferences) {

    private val binding: FragmentPreferencesBinding by viewBinding(FragmentPreferencesBinding::bind)

    private var timerUpdate: Timer? = null

    /**
     * Read from LibraryApp on every access, so it always reflects whoever is the current user at
     * that moment.
     */
    private val authModuleUser: User
        get() = LibraryApp.getCurrent().currentUser

    private val authFactory: AuthFactory get() = LibraryApp.getCurrent().authFactory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setOnClickListeners()

        setFragmentResultListener("PasswordChangeFragment_request") { _, result ->
            val passwordChanged = result.getBoolean("PasswordChangeFragment_result", false)
            result.remove("PasswordChangeFragment_result")
            if (passwordChanged)
                startFragment(AuthPickerFragment())
        }
    }

    private fun setupView() {
        // A disabled switch receives no clicks, so no update timer can start when the notification
        // controller reports it is unavailable.
        binding.sectionPush.switch.isEnabled = LibraryApp.getCurrent().notificationController.available
    }

    private fun setOnClickListeners() {
        binding.sectionPush.switch.apply {
            setOnClickListener(::launchUpdateNotificationTimer)
        }

        binding.sectionPassword.setOnClickListener(::openChangePassword)

        binding.sectionLoginMethod.setOnClickListener {
            startFragment(PasswordAuthFragment())
        }
    }

    // Applies the switch state one second after the last tap, restarting the delay on each tap
    private fun launchUpdateNotificationTimer(v: View? = null) {
        timerUpdate?.cancel()
        timerUpdate = Timer().apply {
            val timer = this
            schedule(object : TimerTask() {
                override fun run() {
                    // This runs on the Timer's own thread rather than the main thread, and reads
                    // the switch state at that point, not at tap time.
                    updateNotificationSettings()
                    // Clearing the field tells onPause that no change is still waiting; a newer
                    // timer from a later tap stays.
                    if (timerUpdate === timer) timerUpdate = null
                }
            }, 1000)
        }
    }

    private fun openChangePassword(v: View? = null) {
        val intent = Intent()
        intent.putExtra("incrowd.defines.TYPE", "settings")
        intent.putExtra("incrowd.defines.LAYOUT", "_change_password")

        startFragment(intent)
    }

    private fun updateNotificationSettings() {
        val sendNotification = binding.sectionPush.switch.isChecked

        // Acting only on a difference means toggling off and back on within the delay does
        // nothing: stored true, tap off, tap on, one timer fires, isChecked is true, and no save,
        // event or request happens.
        if (authModuleUser.isNotificationAvailable != sendNotification) {
            authModuleUser.isNotificationAvailable = sendNotification
            authModuleUser.save()

            AnalyticsController.getInstance().trackEvent(
                "Push",
                "changed receive-push setting",
                null,
                if (sendNotification) "on" else "off"
            )

            // The request is sent only after the user has been saved with the new value.
            KoinJavaComponent.get<SessionRepository>(SessionRepository::class.java).sendNotificationSettings()
        }
    }

    override fun onResume() {
        super.onResume()

        updateUI()
        // Setting isChecked in code does not fire the OnClickListener, so restoring the stored
        // value here starts no timer.
        binding.sectionPush.switch.isChecked = authModuleUser.isNotificationAvailable
    }

    override fun onPause() {
        // A non-null timer means a tap has not been applied yet; it is cancelled and applied right
        // away on this thread so the change is not lost when the screen leaves.
        timerUpdate?.let {
            it.cancel()
            timerUpdate = null
            updateNotificationSettings()
        }

        super.onPause()
    }

    override fun getTitle() = getString(R.string.text_preferences_title)

    private fun updateUI() {
        if (LibraryApp.getGlobals().AUTH_MODULES_ENABLED) {
            // If the factory has no module for the user's key, the row shows the auth_none text
            // instead.
            val authModuleName =
                authModuleUser.authModuleKey.let(::getAuthModule)?.name ?: R.string.auth_none
            binding.sectionLoginMethod.subtitle = getString(authModuleName)
        } else {
            // With auth modules disabled, the login-method row is hidden rather than left empty.
            binding.sectionLoginMethod.visibility = View.GONE
        }
    }

    private fun getAuthModule(key: String): AuthModule? {
        return authFactory.getModule(key)
    }

    companion object {
        private const val TAG = "Settings"
    }
}
