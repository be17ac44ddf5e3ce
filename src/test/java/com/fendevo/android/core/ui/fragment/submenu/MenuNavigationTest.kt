/*
 * Robolectric tests of menu navigation in BottomNavActivity: opening a menu from the home grid,
 * switching bottom bar tabs, pressing back on the home grid after a recreation, and opening a
 * sub-menu entry of an unknown type. Each test starts from signIn or openMenu of MenuScreenTest.
 * It then checks the activity title, list row counts and which bottom bar tab is checked.
 */
package com.fendevo.android.core.ui.fragment.submenu

import android.view.View
import com.fendevo.android.core.MenuScreenTest
import com.fendevo.android.core.R
import com.fendevo.android.core.ui.activities.BottomNavActivity
import com.fendevo.android.core.ui.fragment.NotAvailableFragment
import com.fendevo.android.core.ui.fragment.item.message.MessageListFragment
import com.fendevo.android.core.ui.fragment.saved.SavedFragment
import com.fendevo.android.core.ui.fragment.searchresult.SearchGlobalFragment
import com.fendevo.android.core.ui.fragment.settings.SettingsDefaultFragment
import com.fendevo.android.core.ui.fragment.timeline.TimelineFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

class MenuNavigationTest : MenuScreenTest() {

    /**
     * Going through onBackPressedDispatcher runs any registered back callbacks, as a real back
     * press would.
     */
    private fun back() = activity.onBackPressedDispatcher.onBackPressed()

    @Test
    fun menuFromTheGridOpensItsScreen() {
        // Menu 10 must open a message list of three rows titled "News". Back from it must return
        // to the grid with its eight entries.
        val messages = list(openMenu<MessageListFragment>(10))
        waitFor("messages") { messages.adapter!!.itemCount == 3 }
        assertEquals("News", activity.title)
        back()
        val grid = list(waitScreen<MenuFragment>(), R.id.recycler)
        assertEquals(8, grid.adapter!!.itemCount)
    }

    @Test
    fun bottomBarTabsOpenTheirScreensAndBackGoesHome() {
        activity = signIn()
        waitScreen<MenuFragment>()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!
        // Each tab is paired with the fragment it must show. The title must equal that screen's
        // own getTitle and the tab must be checked.
        for ((tab, screen) in listOf(R.id.action_unread to TimelineFragment::class.java, R.id.action_search to SearchGlobalFragment::class.java,
            R.id.action_bookmarks to SavedFragment::class.java, R.id.action_settings to SettingsDefaultFragment::class.java)) {
            bar.findViewById<View>(tab)!!.performClick()
            assertEquals(waitScreen(screen).getTitle(), activity.title)
            assertTrue(bar.menu.findItem(tab).isChecked)
        }
        back()
        waitScreen<MenuFragment>()
        assertEquals("Home", activity.title)
        assertTrue(bar.menu.findItem(R.id.action_home).isChecked)
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun backOnTheHomeGridLeavesAlsoAfterARotation() {
        activity = signIn()
        waitScreen<MenuFragment>()
        // Recreating through the shadow's controller acts like a configuration change. The new
        // instance replaces activity so that back acts on it.
        activity = ReflectionHelpers.getField<ActivityController<BottomNavActivity>>(shadowOf(activity), "controller").recreate().get()
        waitScreen<MenuFragment>()
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun subMenuListsItsEntriesAndAnUnknownTypeIsNotAvailable() {
        // Menu 17 lists four entries with one text each. The fourth, "Poll", has no screen, so
        // NotAvailableFragment opens under the entry's title.
        val more = list(openMenu<MenuFragment>(17), R.id.recycler)
        waitFor("sub menu") { more.adapter!!.itemCount == 4 }
        assertEquals(listOf("Team notes", "Archive", "Old notes", "Poll").map { listOf(it) }, listTexts(more))
        row(more, 3).performClick()
        waitScreen<NotAvailableFragment>()
        assertEquals("Poll", activity.title)
    }
}
