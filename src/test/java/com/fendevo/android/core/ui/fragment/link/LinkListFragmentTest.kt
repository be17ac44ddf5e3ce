package com.fendevo.android.core.ui.fragment.link

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.MenuScreenTest
import com.fendevo.android.core.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LinkListFragmentTest : MenuScreenTest() {

    @Test
    fun listsTheMenusLinksAndOpensOneInTheBrowser() {
        val list = openMenu<LinkListFragment>(12).requireView().findViewById<RecyclerView>(R.id.list)
        waitFor("links") { list.adapter!!.itemCount == 4 }
        assertEquals(listOf("Company website", "Travel booking", "Canteen menu", "Handbook"), listTexts(list).map { it[0] })
        row(list, 0).performClick()
        waitScreen<LinkDetailsFragment>()
        var started: Intent? = null
        waitFor("browser") { shadowOf(activity).nextStartedActivityForResult?.intent?.also { started = it } != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertEquals("https://example.com/", started!!.dataString)
        waitFor("opened flag") { api("menu/12/flags").path("collection").any { it.path("id").asInt() == 301 } }
    }
}
