/*
 * Drives LoginActivity under Robolectric through workspace choice, password login, the loading
 * screen and its module offer, remembered credentials, input errors, rotations and logout. Each
 * test chains the same helpers: open() builds the activity and waits for the workspace field,
 * choose() submits a workspace, panel() waits for PasswordLoginFragment, and login() submits
 * credentials. Robolectric only records the activities that get started, so loginAndLoad and the
 * tests build LoadingActivity and BottomNavActivity by hand from the recorded intents. The
 * activity and controller fields are reassigned by open() and by every recreate(), so later
 * lookups always go through the current instance.
 */
package com.fendevo.android.core.ui.activities

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.AppTest
import com.fendevo.android.core.R
import com.fendevo.android.core.auth.PreferencesUserStorage
import com.fendevo.android.core.auth.password.PasswordLoginFragment
import com.fendevo.android.core.ui.activities.themeLoading.ThemeLoadingFragment
import com.fendevo.android.core.ui.fragment.submenu.MenuFragment
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

class LoginActivityTest : AppTest() {
    private lateinit var activity: LoginActivity
    private lateinit var controller: ActivityController<LoginActivity>
    private val app get() = LibraryApp.getCurrent()

    /**
     * Only a resumed fragment counts; a fragment that is still in the manager but not resumed
     * yields null.
     */
    private inline fun <reified F> fragmentView() = activity.supportFragmentManager.fragments.firstOrNull { it is F && it.isResumed }?.view
    private fun <T : View> View.at(id: Int): T = findViewById<T>(id)!!
    private fun View.type(id: Int, text: String) = at<EditText>(id).setText(text)
    /**
     * Depth-first search through the view tree; returns the first RecyclerView found, or null if
     * there is none.
     */
    private fun recycler(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recycler(g.getChildAt(it)) } }
    /**
     * Null unless the latest dialog is still showing, so a dismissed dialog never counts as an
     * error.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Opens the login screen as the launcher does; with [choice] it waits for the workspace field; with [rotate] the
     * screen is rotated at once, while the logo still shows.
     */
    private fun open(intent: Intent? = null, choice: Boolean = true, rotate: Boolean = false): View? {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        controller = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        // With [rotate] the activity is recreated straight after setup, before the looper has
        // idled.
        activity = (if (rotate) controller.recreate() else controller).get()
        // Advances the main looper clock by three seconds so that delayed work posted at start
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Pass choice = false when a workspace is already kept and no field will appear.
        if (choice) waitFor("the workspace field") { fragmentView<ThemeLoadingFragment>()?.at<View>(R.id.workspace_edit)?.isShown == true }
        return fragmentView<ThemeLoadingFragment>()
    }

    private fun choose(theme: View, workspace: String) {
        theme.type(R.id.workspace_edit, workspace)
        theme.at<View>(R.id.submit).performClick()
    }

    private fun panel(): View {
        waitFor("the password panel") { fragmentView<PasswordLoginFragment>() != null }
        return fragmentView<PasswordLoginFragment>()!!
    }

    private fun login(panel: View, user: String, password: String) {
        panel.type(R.id.username, user)
        panel.type(R.id.password, password)
        panel.at<View>(R.id.submit).performClick()
    }

    /**
     * Logs the demo user in, with "Remember me" as [remember] says, and opens the loading screen that LoginActivity
     * asks for; picks [row] of the module offer.
     */
    private fun loginAndLoad(row: Int, remember: Boolean = true): Pair<Intent, LoadingActivity> {
        choose(open()!!, "demo")
        panel().at<CheckBox>(R.id.remember).isChecked = remember
        login(panel(), "demo", "demo123")
        // peek does not consume the intent, so the next line can still take it.
        waitFor("the loading screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        // The loading activity gets its own copy of the recorded intent.
        val loading = Robolectric.buildActivity(LoadingActivity::class.java, Intent(intent)).setup().get()
        val offer = loading.supportFragmentManager.findFragmentByTag("ACTION_PICK_AUTH") as DialogFragment
        // Re-evaluated on each check, because the row's view holder exists only once the offer's
        // list is laid out.
        val list = { recycler(offer.dialog!!.window!!.decorView)?.findViewHolderForAdapterPosition(row)?.itemView }
        waitFor("the auth module offer") { list() != null }
        list()!!.performClick()
        return intent to loading
    }

    @Test
    fun typedWorkspaceLoadsItsThemeAndOpensTheLoginPanel() {
        choose(open()!!, "demo")
        val panel = panel()
        // Choosing a workspace stores its name and marks a workspace as selected.
        assertEquals("demo", app.lastWhitelabelString)
        assertTrue(app.isWhitelabelSelected)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.theme_container)!!.visibility)
        // the workspace's secondary colour tints the login panel; its background image is loaded
        assertEquals(0xFF2E86AB.toInt(), panel.at<ImageView>(R.id.btn_password_visibility).imageTintList!!.defaultColor)
        // its styles reach the tagged views: the user field and LOG IN get its fonts and colours
        val username = panel.at<EditText>(R.id.username)
        assertSame(LibraryApp.getStyler().font("Font.Regular")!!.typeface, username.typeface)
        assertEquals(0xFF1B1B1B.toInt(), username.currentTextColor)
        val submit = panel.at<Button>(R.id.submit)
        assertSame(LibraryApp.getStyler().font("Font.Bold")!!.typeface, submit.typeface)
        assertEquals(0xFF1E3A5F.toInt(), submit.backgroundTintList!!.defaultColor)
        waitFor("the background image") { activity.findViewById<ImageView>(R.id.background)!!.drawable != null }
        activity.findViewById<View>(R.id.registration)!!.performClick()
        // Registration opens the workspace's registration link as a view intent.
        assertEquals("https://example.com/register", shadowOf(activity).nextStartedActivity.dataString)
        panel.at<View>(R.id.forgot).performClick()
        // Forgot password opens the forgot-password path from the globals.
        assertEquals(LibraryApp.getGlobals().API_PATH_FORGOT_PASS, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun unknownWorkspaceShowsTheErrorAndAllowsAnotherTry() {
        val theme = open()!!
        val edit = theme.at<EditText>(R.id.workspace_edit)
        // An empty workspace submits nothing, so no progress frame shows after idling.
        choose(theme, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(theme.at<View>(R.id.progress_frame).isShown)
        choose(theme, "nowhere")
        // An unknown workspace marks the field as selected and keeps it on screen while the error
        // slides in.
        waitFor("the error slide") { edit.isSelected && edit.isShown }
        // One more second finishes the error fade, so its alpha is full.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1f, theme.at<View>(R.id.workspace_error).alpha)
        // A failed lookup stores no workspace.
        assertEquals("", app.lastWhitelabelString)
        choose(theme, "demo")
        // A new submit clears the error selection at once.
        assertFalse(edit.isSelected)
        panel()
        assertEquals("demo", app.lastWhitelabelString)
    }

    @Test
    fun rightPasswordLogsInAndOpensTheHomeGrid() {
        val (intent, loading) = loginAndLoad(0)
        // The demo user's session carries user id 1.
        assertEquals(1, app.currentSession.userId)
        assertEquals("demo", app.currentUser.userName)
        waitFor("loading to finish") { loading.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(loading).resultCode)
        // Hands the loading result back to LoginActivity, which then starts the home activity for
        // result; that intent is built here.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(loading).resultIntent)
        val home = Robolectric.buildActivity(BottomNavActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        waitFor("the home grid") { home.supportFragmentManager.fragments.any { it is MenuFragment && it.isResumed } }
    }

    @Test
    fun rotationsKeepTheWorkspaceScreenTheModuleOfferAndOneLogin() {
        // the workspace screen rotated before its field shows
        choose(open(rotate = true)!!, "demo")
        panel()
        // the login screen rotated after the login starts no second loading
        login(panel(), "demo", "demo123")
        waitFor("the loading screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        // The loading intent was already consumed above, so any intent found after this rotation
        // would be a second login.
        activity = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
        // the loading screen rotated while it offers the modules: the offer comes back and "none" ends the loading
        val loading = Robolectric.buildActivity(LoadingActivity::class.java, Intent(intent)).setup().recreate().get()
        val offer = loading.supportFragmentManager.findFragmentByTag("ACTION_PICK_AUTH") as DialogFragment
        val none = { recycler(offer.dialog!!.window!!.decorView)?.findViewHolderForAdapterPosition(0)?.itemView }
        waitFor("the auth module offer") { none() != null }
        none()!!.performClick()
        waitFor("loading to finish") { loading.isFinishing }
    }

    @Test
    fun rememberedPasswordIsStoredEncryptedAndFilledInOnTheNextStart() {
        // Row 1 of the offer sets up the password module, as the stored key asserts.
        val (_, loading) = loginAndLoad(1)
        // The nullable casts let the poll return null until the child setup dialog exists.
        val setup = { (loading.supportFragmentManager.findFragmentByTag("ACTION_PICK_AUTH")!!.childFragmentManager.findFragmentByTag("AuthDialog") as DialogFragment?)?.dialog as AlertDialog? }
        waitFor("the password setup") { setup()?.isShowing == true }
        setup()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("loading to finish") { loading.isFinishing }
        val stored = get<PreferencesUserStorage>().getUser("demo")!!
        assertEquals("password_auth_module", stored.authModuleKey)
        // The stored password must be neither empty nor the plain password.
        assertFalse(stored.encryptedPassword.isEmpty() || stored.encryptedPassword.contains("demo123"))
        // next start: the workspace is kept, the last user and the decrypted password are filled in
        open(choice = false)
        val panel = panel()
        assertEquals("demo", panel.at<EditText>(R.id.username).text.toString())
        // The password arrives only after it has been decrypted, hence the wait.
        waitFor("the password") { panel.at<EditText>(R.id.password).text.toString() == "demo123" }
    }

    @Test
    fun untickedRememberMeLeavesTheNextStartEmpty() {
        val (_, loading) = loginAndLoad(0, remember = false)
        waitFor("loading to finish") { loading.isFinishing }
        open(choice = false)
        val panel = panel()
        // Without "Remember me" nothing is prefilled and the box starts unticked.
        assertEquals("", panel.at<EditText>(R.id.username).text.toString())
        assertFalse(panel.at<CheckBox>(R.id.remember).isChecked)
    }

    @Test
    fun missingOrWrongCredentialsShowTheirErrors() {
        choose(open()!!, "demo")
        val panel = panel()
        // Empty fields show inline field errors and, after idling, no dialog.
        login(panel, "", "demo123")
        assertEquals(activity.getString(R.string.auth_pwd_error_no_username), panel.at<EditText>(R.id.username).error)
        login(panel, "demo", "")
        assertEquals(activity.getString(R.string.auth_pwd_error_no_password), panel.at<EditText>(R.id.password).error)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialogText())
        // Wrong credentials show the credentials dialog, start no session and no activity, and
        // leave submit enabled for another try.
        login(panel, "demo", "wrong")
        waitFor("the error dialog") { dialogText() != null }
        assertEquals(activity.getString(R.string.error_login_credentials), dialogText())
        assertNull(app.currentSession)
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
        assertTrue(panel.at<View>(R.id.submit).isEnabled)
    }

    @Test
    fun logoutEndsTheSessionAndReturnsToTheWorkspaceChoice() {
        signIn()
        val token = app.currentSession.sessionToken
        app.logout()
        assertNull(app.currentSession)
        assertFalse(app.isWhitelabelSelected)
        // Uses the old token against the real menus endpoint until the server answers 401, which
        // shows the session has ended there.
        waitFor("the session to end on the server") {
            (URL(LibraryApp.getGlobals().API_URL + "menus").openConnection() as HttpURLConnection)
                .apply { setRequestProperty("Session-Token", token) }.responseCode == 401
        }
        val intent = shadowOf(app).nextStartedActivity
        // The app restarts the login with the logout extra; open() with that intent must again
        // reach the workspace field.
        assertTrue(intent.getBooleanExtra("incrowd.intent.extra.LOGOUT", false))
        open(intent)
    }
}
