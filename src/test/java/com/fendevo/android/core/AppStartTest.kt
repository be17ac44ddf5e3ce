package com.fendevo.android.core

import com.fendevo.android.core.app.App
import com.fendevo.android.core.ui.activities.LoginActivity
import com.fendevo.android.core.ui.activities.themeLoading.ThemeLoadingFragment
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class AppStartTest : AppTest() {

    @Test
    fun appStartsOnTheWorkspaceScreen() {
        assertTrue(LibraryApp.getCurrent() is App)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor("the theme loading screen") {
            activity.supportFragmentManager.fragments.any { it is ThemeLoadingFragment && it.isResumed }
        }
    }
}
