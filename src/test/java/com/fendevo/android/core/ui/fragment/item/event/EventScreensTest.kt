/*
 * Checks the event menu: events listed with their dates, details that report the event as opened
 * and read to the server, a favourite toggle, a missing event that shows the empty state, and a
 * route that opens an event. The server state is read back through api() via flag().
 */
package com.fendevo.android.core.ui.fragment.item.event

import android.view.View
import android.widget.TextView
import com.fendevo.android.core.MenuScreenTest
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.ui.activities.BottomNavActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class EventScreensTest : MenuScreenTest() {

    /**
     * True only when the menu's flags collection has an entry for [item] with [flag] set.
     */
    private fun flag(item: Int, flag: String) =
        api("menu/11/flags").path("collection").any { it.path("item_id").asInt() == item && it.path("flags").path(flag).asBoolean() }

    @Test
    fun listShowsTheMenusEventsByDate() {
        val list = list(openMenu<EventListFragment>(11))
        waitFor("events") { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("Summer party", "Product training", "Team breakfast"), listTexts(list).map { it[0] })
        // The first row's second text is the event date in a medium US-style format.
        assertEquals("Jun 20, 2025", listTexts(list)[0][1])
    }

    @Test
    fun detailsMarkTheEventReadAndToggleTheFavourite() {
        val list = list(openMenu<EventListFragment>(11))
        waitFor("events") { list.adapter!!.itemCount == 3 }
        row(list, 0).performClick()
        val view = waitScreen<EventDetailsFragment>().requireView()
        waitFor("content") { view.findViewById<TextView>(R.id.details_title)!!.text == "Summer party" }
        val bookmark = view.findViewById<View>(R.id.bookmark)!!
        // This event starts out as a favourite, so the bookmark is already selected.
        assertTrue(bookmark.isSelected)
        // Opening the details must set both the opened and the read flags on the server.
        waitFor("read on the server") { flag(201, "opened") && flag(201, "marked_as_read") }
        bookmark.performClick()
        waitFor("no longer favourite") { !flag(201, "marked_as_favourite") }
        // an event no longer on the server
        activity = Robolectric.buildActivity(BottomNavActivity::class.java,
            get<IntentBuilder>().openContentActivity(1, 1, Route.createRoute("menu/11/item/299"))).setup().get()
        val gone = waitScreen<EventDetailsFragment>().requireView().findViewById<TextView>(R.id.lce_text)!!
        waitFor("not available") { gone.isShown && gone.text == activity.getString(R.string.empty_single_item) }
    }

    @Test
    fun aRoutesEventOpensOnceNotAgainAfterARotation() {
        val list = list(openRouteAndRotate<EventDetailsFragment, EventListFragment>("menu/11/item/201"))
        waitFor("events") { list.adapter!!.itemCount == 3 }
        assertNotNull(current<EventListFragment>())
    }
}
