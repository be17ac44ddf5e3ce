package com.fendevo.android.core.ui.fragment.submenu

import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.AppTest
import com.fendevo.android.core.R
import com.fendevo.android.core.ui.activities.BottomNavActivity
import com.fendevo.android.core.ui.fragment.item.message.MessageListFragment
import org.junit.Assert.assertEquals
import org.junit.Test

class MenuNavigationTest : AppTest() {

    private fun BottomNavActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun BottomNavActivity.list(): RecyclerView = shown()!!.requireView().findViewById(R.id.recycler) ?: shown()!!.requireView().findViewById(R.id.list)

    @Test
    fun menuFromTheGridOpensItsScreen() {
        val activity = signIn()
        waitFor("home grid") { activity.shown() is MenuFragment && (activity.list().adapter?.itemCount ?: 0) > 0 }
        assertEquals(8, activity.list().adapter!!.itemCount)
        activity.list().measure(0, 0); activity.list().layout(0, 0, 1080, 1920)
        activity.list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.thumbnail).performClick()
        waitFor("message list") { activity.shown() is MessageListFragment && (activity.list().adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, activity.list().adapter!!.itemCount)
    }
}
