/*
 * Drives the fast-login modules end to end under Robolectric. The demo user signs in, answers the
 * loading screen's module offer, and finishes the PIN or biometric setup. A simulated next start
 * then shows which login fragment appears and whether it signs in. The helpers run in a fixed
 * order: offer() signs in and builds LoadingActivity, setUpPin or setUpBiometrics completes the
 * setup, nextStart() drops session and user but keeps the last user name, and awaitLogin checks
 * the result. The home and loading fields are only assigned inside offer(), so every test reaches
 * it first.
 */
package com.fendevo.android.core.auth

import android.hardware.biometrics.BiometricPrompt as Sensor
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.AppTest
import com.fendevo.android.core.R
import com.fendevo.android.core.auth.biometrics.BiometricsLoginFragment
import com.fendevo.android.core.auth.biometrics.BiometricsSetupDialog
import com.fendevo.android.core.auth.password.PasswordLoginFragment
import com.fendevo.android.core.auth.pin.PinLoginFragment
import com.fendevo.android.core.auth.pin.PinSetupDialog
import com.fendevo.android.core.ui.activities.BottomNavActivity
import com.fendevo.android.core.ui.activities.LoadingActivity
import com.fendevo.android.core.ui.activities.LoginActivity
import com.fendevo.android.core.ui.dialogs.GenericDialogFragment
import com.fendevo.android.core.ui.fragment.settings.password.PasswordAuthFragment
import com.fendevo.android.core.ui.fragment.settings.preferences.PreferencesFragment
import com.fendevo.android.core.views.ProfileSection
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welvodex.android.cdac.secure.SecurePreferences
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

class FastAuthTest : AppTest() {
    private val app get() = LibraryApp.getCurrent()
    /**
     * Read from storage on every access, so assertions see what each step stored; the !! fails the
     * test if no "demo" user exists.
     */
    private val demo get() = app.userStorage.getUser("demo")!!
    private lateinit var home: BottomNavActivity
    private lateinit var loading: LoadingActivity

    /**
     * Polls until the first fragment of type T in this manager is resumed, labelled with its
     * simple class name, and returns that same instance.
     */
    private inline fun <reified T : Fragment> FragmentManager.await(): T {
        var f: T? = null
        waitFor(T::class.java.simpleName) { f = fragments.filterIsInstance<T>().firstOrNull(); f?.isResumed == true }
        return f!!
    }

    /**
     * Robolectric lays nothing out by itself, so measuring and a fixed 1000 by 3000 layout create
     * the view holders first; the !! fails if [row] lies outside that area.
     */
    private fun RecyclerView.click(row: Int) = measure(0, 0).also { layout(0, 0, 1000, 3000) }.let { findViewHolderForAdapterPosition(row)!!.itemView.performClick() }

    private val FragmentActivity.fm get() = supportFragmentManager
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id)!!
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id)!!.performClick()
    /**
     * The settings row whose subtitle names the current login module.
     */
    private fun Fragment.loginMethod() = requireView().findViewById<ProfileSection>(R.id.section_login_method)!!

    /** After the login the loading screen offers the modules: row 0 none, 2 PIN, 3 biometrics. */
    private fun offer(row: Int): OfferAuthModulesDialog {
        home = signIn()
        loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        val offer = loading.fm.await<OfferAuthModulesDialog>()
        (offer.dialog!!.findViewById<ViewGroup>(R.id.custom)!!.getChildAt(0) as RecyclerView).click(row)
        return offer
    }

    private fun setUpPin() {
        // Row 2 of the offer opens PinSetupDialog in the offer's child fragment manager.
        val dialog = offer(2).childFragmentManager.await<PinSetupDialog>().dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.pin)!!.setText("12345")
        // The complete view turns visible once the typed PIN is accepted; only then is the
        // positive button pressed.
        waitFor("the PIN set up") { dialog.findViewById<View>(R.id.complete)!!.visibility == View.VISIBLE }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the loading screen to close") { loading.isFinishing }
    }

    private fun setUpBiometrics() {
        // Row 3 opens the biometric setup; its prompt is answered against the loading activity,
        // whose view model holds the crypto object.
        offer(3).childFragmentManager.await<BiometricsSetupDialog>()
        sensorAccepts(loading)
        waitFor("the loading screen to close") { loading.isFinishing }
    }

    /** The next start: the last user is remembered, session and user are gone. */
    private fun nextStart(): LoginActivity {
        // Only the last user name survives; with session and current user null, the login screen
        // cannot reuse the earlier sign-in.
        SecurePreferences(app).edit().putString("login.last_user", "demo").apply()
        app.setSession(null).also { app.currentUser = null }
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    private fun LoginActivity.awaitLogin() {
        // nextStartedActivity consumes the queue, so generateSequence drains every started intent
        // until null and looks for the loading action among them.
        waitFor("the loading screen") { generateSequence { shadowOf(this).nextStartedActivity }.any { it.action == "incrowd.intent.action.LOADING" } }
        assertTrue(app.isCurrentSessionValid)
        // The module must have recovered the demo password, not just opened a session.
        assertEquals("demo123", app.currentUser.password)
    }

    /** The sensor accepts: the framework hands back the prompt's cipher. */
    private fun sensorAccepts(host: FragmentActivity) {
        waitFor("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // The shadow keeps its authenticate session in a private static field; reading it
        // reflectively reaches the callback the prompt registered.
        val session = ReflectionHelpers.getStaticField<Any>(ShadowBiometricPrompt::class.java, "currentAuthenticateSession")
        // The cipher that the setup or login initialised sits in the host's BiometricViewModel.
        val crypto = ReflectionHelpers.getField<BiometricPrompt.CryptoObject>(ViewModelProvider(host)[BiometricViewModel::class.java], "mCryptoObject")
        // The session and crypto object are held locally, so the shadow's static prompt state can
        // be cleared before the callback runs.
        ShadowBiometricPrompt.reset()
        // AuthenticationResult has no public constructor, so it is built reflectively, wrapping
        // that cipher with the biometric result type, and handed to onAuthenticationSucceeded as
        // the framework would.
        ReflectionHelpers.getField<Sensor.AuthenticationCallback>(session, "callback").onAuthenticationSucceeded(ReflectionHelpers.callConstructor(
            Sensor.AuthenticationResult::class.java, from(Sensor.CryptoObject::class.java, Sensor.CryptoObject(crypto.cipher!!)), from(Int::class.java, Sensor.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)))
    }

    @Test
    fun pinSetUpThenPinLogin() {
        setUpPin()
        assertEquals("pin_code_auth_module", demo.authModuleKey)
        assertFalse(demo.offerAuthModule)
        // The stored password must be encrypted, never the plain demo password.
        assertFalse(demo.encryptedPassword.contains("demo123"))
        val login = nextStart()
        // Typing all five digits is enough to submit; no button is pressed.
        login.fm.await<PinLoginFragment>().text(R.id.pin).text = "12345"
        login.awaitLogin()
    }

    @Test
    fun wrongPinShakesThenFallsBackToThePassword() {
        setUpPin()
        val login = nextStart()
        val pin = login.fm.await<PinLoginFragment>()
        // Attempts 1 to 4 are each refused: the counter matches the attempt, the field is cleared
        // and the PIN screen stays resumed.
        for (attempt in 1..4) {
            pin.text(R.id.pin).text = "54321"
            waitFor("refusal $attempt") { demo.attemptsCount == attempt && pin.text(R.id.pin).text.isEmpty() }
            assertTrue(pin.isResumed)
        }
        // The fifth wrong PIN hits the limit: a max-attempts dialog, then the password login.
        pin.text(R.id.pin).text = "54321"
        login.fm.await<GenericDialogFragment>()
        login.fm.await<PasswordLoginFragment>()
        shadowOf(Looper.getMainLooper()).idle()
        // Counts showing dialogs with the max-attempts message, so a duplicated dialog fails.
        assertEquals("one max-attempts dialog", 1, ShadowDialog.getShownDialogs().count { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text.toString() == login.getString(R.string.auth_error_max_attempts) })
        // Hitting the limit drops the module and re-enables the offer.
        assertEquals("", demo.authModuleKey)
        assertTrue(demo.offerAuthModule)
    }

    @Test
    fun biometricLogin() {
        setUpBiometrics()
        assertEquals("biometrics_auth_module", demo.authModuleKey)
        val login = nextStart()
        val bio = login.fm.await<BiometricsLoginFragment>()
        waitFor("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // A lockout error must show its text on the fragment and leave no user signed in.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_LOCKOUT, "Too many attempts")
        waitFor("the failure") { bio.text(R.id.message).text == "Too many attempts" }
        assertNull(app.currentUser)
        // Retry raises a new prompt, which this time is accepted.
        bio.click(R.id.retry)
        sensorAccepts(login)
        login.awaitLogin()
    }

    @Test
    fun biometricLoginWithoutItsStoredIvFallsBackToThePassword() {
        setUpBiometrics()
        // Without the stored IV the password cannot be decrypted, so the next start falls back to
        // the password and resets the module.
        SecurePreferences(app).edit().remove("bio_module_password_iv-demo").apply()
        nextStart().fm.await<PasswordLoginFragment>()
        assertEquals("", demo.authModuleKey)
        assertTrue(demo.offerAuthModule)
    }

    @Test
    fun settingsPickerRemovesTheModule() {
        setUpPin()
        home.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.action_settings
        // The click is made inside the condition, so it happens on the first check where the
        // settings fragment's view has the preferences section.
        waitFor("settings") { home.currentFragment?.view?.findViewById<View>(R.id.section_preferences)?.performClick() == true }
        val prefs = home.fm.await<PreferencesFragment>()
        assertEquals(prefs.getString(R.string.auth_pin_name), prefs.loginMethod().subtitle)
        prefs.loginMethod().performClick()
        val check = home.fm.await<PasswordAuthFragment>()
        // Changing the module first asks for the current password.
        check.text(R.id.edit_input).text = "demo123"
        check.click(R.id.btn_next)
        // Row 0 of the picker is the one that shows as no login method.
        home.fm.await<AuthPickerFragment>().requireView().findViewById<RecyclerView>(R.id.list)!!.click(0)
        assertEquals(prefs.getString(R.string.auth_none), home.fm.await<PreferencesFragment>().loginMethod().subtitle)
        assertEquals("", demo.authModuleKey)
    }
}
