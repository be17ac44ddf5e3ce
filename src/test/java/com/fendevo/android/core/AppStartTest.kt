/*
 * Starts the app at LoginActivity and checks what its first screens show: the theme loading page,
 * and the server's status message in a dialog.
 */
package com.fendevo.android.core

import androidx.fragment.app.DialogFragment
import com.fendevo.android.core.app.App
import com.fendevo.android.core.ui.activities.LoginActivity
import com.fendevo.android.core.ui.activities.themeLoading.ThemeLoadingFragment
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class AppStartTest : AppTest() {

    @Test
    fun appStartsOnTheWorkspaceScreen() {
        // Guards that the test runs with the app's own application class.
        assertTrue(LibraryApp.getCurrent() is App)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor("the theme loading screen") {
            activity.supportFragmentManager.fragments.any { it is ThemeLoadingFragment && it.isResumed }
        }
    }

    @Test
    fun theServersStatusMessageShowsInADialogOnStart() {
        apiServer.setStatus(1, "Maintenance tonight", "The app is offline from 10 to 11 pm.")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Looked up again on each call, since the dialog fragment is only added once the status
        // arrives.
        val dialog = { (activity.supportFragmentManager.findFragmentByTag("onStatusMessage") as? DialogFragment)?.dialog }
        waitFor("the status dialog") { dialog()?.isShowing == true }
        val texts = texts(dialog()!!.window!!.decorView)
        // Only the first two texts are compared, title then message, so any further texts of the
        // dialog are not compared.
        assertEquals(listOf("Maintenance tonight", "The app is offline from 10 to 11 pm."), texts.take(2))
    }
}
