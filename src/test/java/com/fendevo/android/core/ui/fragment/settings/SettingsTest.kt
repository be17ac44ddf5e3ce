/*
 * Drives the settings area after a real sign-in against the test server: profile editing and
 * pictures, push settings, the login method, showing the password, changing the password, and the
 * about screen. Each test calls settings(), which signs in, keeps the activity for the helpers and
 * opens the settings tab. Screens are reached by clicks and menu items, and shown() waits for each
 * one to be resumed. Results are checked both locally and through server() reads of the API.
 */
package com.fendevo.android.core.ui.fragment.settings

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.AppTest
import com.fendevo.android.core.R
import com.fendevo.android.core.app.notification.FirebaseNotificationService
import com.fendevo.android.core.auth.AuthPickerFragment
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.domain.user.UserRepository
import com.fendevo.android.core.ui.activities.BottomNavActivity
import com.fendevo.android.core.ui.fragment.settings.about.AboutFragment
import com.fendevo.android.core.ui.fragment.settings.edit.EditProfileFragment
import com.fendevo.android.core.ui.fragment.settings.password.PasswordAuthFragment
import com.fendevo.android.core.ui.fragment.settings.password.PasswordChangeFragment
import com.fendevo.android.core.ui.fragment.settings.preferences.PreferencesFragment
import com.fendevo.android.core.views.PasswordEdit
import com.fendevo.android.core.views.ProfileSection
import com.fendevo.android.core.views.ProfileSectionSwitch
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import com.mikepenz.aboutlibraries.ui.LibsActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class SettingsTest : AppTest() {
    /**
     * Set by settings(), so helpers that use it need settings() or one of its callers to have run
     * first.
     */
    private lateinit var activity: BottomNavActivity
    /**
     * Looks up the running LibraryApp on every access rather than keeping a reference.
     */
    private val app get() = LibraryApp.getCurrent()

    /**
     * Signs in with the given account, which defaults to the demo user, then selects the settings
     * tab and waits for the default settings screen.
     */
    private fun settings(user: String = "demo", password: String = "demo123"): SettingsDefaultFragment {
        activity = signIn(user, password)
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.action_settings
        return shown()
    }

    /**
     * Polls until the activity's current fragment is an F and is resumed, then returns it. The
     * resumed check keeps callers off a fragment that is still starting.
     */
    private inline fun <reified F : Fragment> shown(): F {
        var f: F? = null
        waitFor(F::class.java.simpleName) { f = activity.currentFragment as? F; f?.isResumed == true }
        return f!!
    }

    /**
     * findViewById followed by !!, so a missing id fails the test right away.
     */
    private fun <V : View> Fragment.view(id: Int): V = requireView().findViewById(id)!!
    private fun Fragment.click(id: Int) = view<View>(id).performClick()
    /**
     * Asserts that Robolectric reports the options item as handled by the activity.
     */
    private fun menu(id: Int) = assertTrue(shadowOf(activity).clickMenuItem(id))
    /**
     * Waits for a resumed dialog of type D among the child fragments, then returns the first
     * fragment of that type.
     */
    private inline fun <reified D : DialogFragment> Fragment.dialog(): D {
        waitFor(D::class.java.simpleName) { childFragmentManager.fragments.any { it is D && it.isResumed } }
        return childFragmentManager.fragments.first { it is D } as D
    }
    /**
     * Waits until no DialogFragment of any type is left.
     */
    private fun Fragment.dialogClosed() = waitFor("the dialog closed") { childFragmentManager.fragments.none { it is DialogFragment } }
    /**
     * Reads a path from the test API with the app's OkHttpClient and returns its item node. A
     * missing body fails on !!.
     */
    private fun server(path: String): JsonNode = ObjectMapper().readTree(get<OkHttpClient>().newCall(
        Request.Builder().url(LibraryApp.getGlobals().API_URL + path).build()).execute().body!!.string()).path("item")

    /**
     * Opens the profile card and switches it to edit mode with the edit action.
     */
    private fun editProfile(user: String = "demo", password: String = "demo123"): EditProfileFragment {
        settings(user, password).click(R.id.card_profile)
        return shown<EditProfileFragment>().also { menu(R.id.action_edit) }
    }

    /**
     * Finds the editable field whose hint label equals name, and waits until it is enabled before
     * returning it.
     */
    private fun EditProfileFragment.field(name: String): EditText {
        val list = view<RecyclerView>(R.id.extras_edit_list)
        var edit: EditText? = null
        waitFor("field $name") {
            // Measuring and laying out the list at a fixed 1000 by 5000 size on every poll makes
            // the RecyclerView create child views to search, with no real screen.
            list.measure(0, 0); list.layout(0, 0, 1000, 5000)
            edit = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.profile_edit_hint)?.text == name }?.findViewById(R.id.profile_edit)
            edit?.isEnabled == true
        }
        return edit!!
    }

    @Test
    fun savesAChangedProfileField() {
        val edit = editProfile()
        edit.field("Phone").setText("+49 40 555")
        menu(R.id.action_save)
        waitFor("the saved phone") { server("user/1").path("extras").path("phone").asText() == "+49 40 555" }
        // Leaving edit mode after the save hides the avatar edit view.
        waitFor("the profile view") { !edit.view<View>(R.id.avatar_edit).isShown }
    }

    @Test
    fun uploadsAPictureFromTheGallery() {
        // The seed image is written into the cache directory so that the picked URI resolves to a
        // file.
        val picture = File(app.cacheDir, "picked.png").apply { writeBytes(File("stubs/server/seed/files/att-photo.png").readBytes()) }
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val gallery = ComponentName("gallery", "Pick")
        // Registers an activity with an ACTION_PICK filter for images in the default category, so
        // the picker intent resolves.
        shadowOf(app.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(app.packageManager).addIntentFilterForActivity(gallery,
            IntentFilter(Intent.ACTION_PICK).apply { addDataType("image/*"); addCategory(Intent.CATEGORY_DEFAULT) })
        val edit = editProfile()
        edit.click(R.id.avatar)
        edit.dialog<DialogFragment>().click(R.id.gallery)
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        edit.dialogClosed()
        menu(R.id.action_save)
        // The upload wait is allowed up to 30,000 ms.
        waitFor("the uploaded picture", 30_000) { server("user/1").has("profileThumbnail") }
        val hash = server("user/1").path("profileThumbnail").path("hash").asText()
        // The local user's picture hash must contain the hash the server gave the upload.
        waitFor("the picture in the app") { hash in get<UserRepository>().getUser()!!.profilePictureHash }
    }

    @Test
    fun deletesThePicture() {
        // The anna account is used because it starts with a picture, which is removed and checked
        // on user/2.
        val edit = editProfile("anna", "anna123")
        edit.click(R.id.avatar)
        edit.dialog<DialogFragment>().click(R.id.delete)
        edit.dialogClosed()
        menu(R.id.action_save)
        waitFor("the picture gone") { !server("user/2").has("profileThumbnail") }
    }

    @Test
    fun sendsTheNotificationToggleAsPushSettings() {
        val settings = settings()
        // Creates the notification service under Robolectric and gives it a device token before
        // the preferences screen opens.
        Robolectric.setupService(FirebaseNotificationService::class.java).onNewToken("device-token")
        settings.click(R.id.section_preferences)
        val push = shown<PreferencesFragment>().view<ProfileSectionSwitch>(R.id.section_push).switch
        waitFor("the first push settings") { server("session/notification").path("enabled").asBoolean() }
        assertTrue(push.isEnabled && push.isChecked)
        push.performClick()
        // Comparing asText with "false" passes only when the field exists and is false.
        // !asBoolean() would also pass when the field is missing.
        waitFor("push off on the server") { server("session/notification").path("enabled").asText() == "false" }
        // The local user's notification flag follows the switch.
        assertFalse(app.currentUser.isNotificationAvailable)
    }

    @Test
    fun opensTheLoginMethodAfterThePassword() {
        settings().click(R.id.section_preferences)
        val prefs = shown<PreferencesFragment>()
        // With no login method set, the subtitle is the auth_none text.
        assertEquals(prefs.getString(R.string.auth_none), prefs.view<ProfileSection>(R.id.section_login_method).subtitle)
        prefs.click(R.id.section_login_method)
        val auth = shown<PasswordAuthFragment>()
        auth.view<EditText>(R.id.edit_input).setText("wrong")
        auth.click(R.id.btn_next)
        // The wrong password's error is checked right after the click, with no wait.
        assertEquals(auth.getString(R.string.auth_pwd_error_invalid), auth.view<TextView>(R.id.edit_error).text.toString())
        auth.view<EditText>(R.id.edit_input).setText("demo123")
        auth.click(R.id.btn_next)
        shown<AuthPickerFragment>()
    }

    @Test
    fun theEyeButtonShowsAndHidesThePassword() {
        settings().click(R.id.section_preferences)
        shown<PreferencesFragment>().click(R.id.section_login_method)
        val auth = shown<PasswordAuthFragment>()
        val input = auth.view<EditText>(R.id.edit_input)
        auth.click(R.id.btn_password_visibility)
        // The eye button switches the input type between the visible and hidden password variants.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, input.inputType)
        auth.click(R.id.btn_password_visibility)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, input.inputType)
    }

    private fun passwordChange(): PasswordChangeFragment {
        settings().click(R.id.section_preferences)
        shown<PreferencesFragment>().click(R.id.section_password)
        return shown()
    }

    /**
     * Sets the text of each given PasswordEdit by id. Fields left out keep their text, which the
     * mismatch test relies on.
     */
    private fun PasswordChangeFragment.type(vararg fields: Pair<Int, String>) {
        fields.forEach { (id, text) -> view<PasswordEdit>(id).editInput.setText(text) }
        waitFor("typed") { true }
    }

    private fun PasswordChangeFragment.error(id: Int) = view<PasswordEdit>(id).error

    @Test
    fun changesThePassword() {
        // After a valid change the app returns to the auth picker. The new password is then stored
        // on the current user and accepted by a fresh login.
        passwordChange().type(CURRENT to "demo123", NEW to "Summer2025", CONFIRM to "Summer2025")
        menu(R.id.action_save)
        shown<AuthPickerFragment>()
        assertEquals("Summer2025", app.currentUser.password)
        runBlocking { get<SessionRepository>().login("demo", "Summer2025") }
    }

    @Test
    fun refusesAWrongCurrentPasswordAndAMismatch() {
        val f = passwordChange()
        f.type(CURRENT to "wrong", NEW to "Summer2025", CONFIRM to "Summer2025")
        menu(R.id.action_save)
        waitFor("the wrong-password error") { f.error(CURRENT) == f.getString(R.string.auth_pwd_error_invalid) }
        // Only the current and confirmation fields are retyped, so NEW keeps "Summer2025" and the
        // confirmation no longer matches it.
        f.type(CURRENT to "demo123", CONFIRM to "Summer2026")
        menu(R.id.action_save)
        waitFor("the mismatch error") { f.error(CONFIRM) == f.getString(R.string.text_password_confirm_error) }
        // A correct current password clears its earlier error, and nothing has been saved yet.
        assertEquals("", f.error(CURRENT))
        assertEquals("demo123", app.currentUser.password)
        // the "differs from the current one" rule follows the current field too
        f.type(CURRENT to "Summer2025")
        waitFor("the same-password rule") { !f.view<View>(R.id.tv_not_same).isSelected }
        // the server refuses a change that passes here (it holds another password): the host shows its answer
        app.currentUser.password = "Summer2025"
        f.type(NEW to "Autumn2025", CONFIRM to "Autumn2025")
        menu(R.id.action_save)
        waitFor("the server's refusal") { ShadowToast.getTextOfLatestToast() == f.getString(R.string.error_login_credentials) }
    }

    @Test
    fun aboutShowsVersionsTheHiddenDialogTheDisclaimerAndLicences() {
        settings().click(R.id.section_about)
        val about = shown<AboutFragment>()
        val version = about.view<ProfileSection>(R.id.section_vesrion)
        // The version line joins the app version and the library's version name.
        assertEquals("1.0.0 - (${LibraryGlobals.LIBRARY_VERSION_NAME})", version.subtitle)
        // Three taps on the version line open nothing. The fourth opens the hidden dialog.
        repeat(3) { version.performClick() }
        waitFor("three taps") { true }
        assertTrue(about.childFragmentManager.fragments.isEmpty())
        version.performClick()
        about.dialog<DialogFragment>()
        about.click(R.id.section_disclaimer)
        // The disclaimer starts an ACTION_VIEW intent, and the licences start LibsActivity.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        about.click(R.id.section_licences)
        assertEquals(LibsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Ids of the three PasswordEdit fields on the change screen, used as keys for type and error.
     */
    companion object {
        val CURRENT = R.id.current_password_edit
        val NEW = R.id.new_password_edit
        val CONFIRM = R.id.confirm_password_edit
    }
}
