package com.fendevo.android.core.ui.fragment.settings

import com.fendevo.android.core.AppTest
import com.fendevo.android.core.R
import com.fendevo.android.core.ui.activities.BottomNavActivity
import com.fendevo.android.core.ui.fragment.settings.edit.EditProfileFragment
import org.junit.Test

class SettingsTest : AppTest() {

    private fun BottomNavActivity.settings(): SettingsDefaultFragment {
        findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.action_settings
        var f: SettingsDefaultFragment? = null
        waitFor("settings") { f = currentFragment as? SettingsDefaultFragment; f?.isResumed == true }
        return f!!
    }

    @Test
    fun probe() {
        val a = signIn()
        val s = a.settings()
        println("ALIAS " + s.requireView().findViewById<android.widget.TextView>(R.id.alias).text)
        s.requireView().findViewById<android.view.View>(R.id.card_profile).performClick()
        waitFor("edit") { (a.currentFragment as? EditProfileFragment)?.isResumed == true }
    }
}
