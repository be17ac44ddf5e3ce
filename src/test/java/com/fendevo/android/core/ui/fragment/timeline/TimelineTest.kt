/*
 * Tests the timeline tab against the test server. Opening a message marks it read on the server
 * and clears its unread mark. "Mark all as read" then empties the unread page. The page helper
 * picks the resumed TimelinePageFragment whose is_unread argument matches, because the timeline
 * holds a page for each flag.
 */
package com.fendevo.android.core.ui.fragment.timeline

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.ui.dialogs.ConfirmActionDialogFragment
import com.fendevo.android.core.ui.fragment.BottomBarTest
import com.fendevo.android.core.ui.fragment.item.message.MessageDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class TimelineTest : BottomBarTest() {

    private fun page(timeline: TimelineFragment, unread: Boolean): RecyclerView {
        val fm = timeline.childFragmentManager
        // Filtering on isResumed picks the page on screen when both pages exist in the child
        // fragment manager.
        val find = { fm.fragments.firstOrNull { it is TimelinePageFragment && it.requireArguments().getBoolean("is_unread") == unread && it.isResumed } }
        waitFor("page") { find() != null }
        // It waits for at least one row, so callers can index rows straight away.
        return list(find()!!).also { waitFor("items") { it.adapter!!.itemCount > 0 } }
    }

    private fun unreadMark(list: RecyclerView, pos: Int) = row(list, pos).findViewById<View>(R.id.unread_mark)!!.visibility

    @Test
    fun opensAnItemAsReadThenMarksAllAsRead() {
        home()
        tab(R.id.action_unread)
        val timeline = waitScreen<TimelineFragment>()
        val all = page(timeline, false)
        val rows = listTexts(all)
        assertEquals(listOf("New coffee machine", "Anna Berg", "The kitchen on floor 2 has a new coffee machine"), rows[0].take(3))
        assertTrue(listOf("Summer party", "Garden, 5 pm, food and music") in rows.map { it.take(2) })
        assertTrue(listOf("Anna Berg", "Hello everyone, this is our new team wall") in rows.map { it.take(2) })
        assertEquals(View.VISIBLE, unreadMark(all, 0))
        row(all, 0).performClick()
        waitScreen<MessageDetailsFragment>()
        // Row 0 is item 103. Opening its details must remove it from the server's unread results.
        waitFor("read on the server") { api("timeline/unread").path("results").none { it.path("id").asInt() == 103 } }
        activity.onBackPressedDispatcher.onBackPressed()
        waitScreen<TimelineFragment>()
        waitFor("read mark") { unreadMark(all, 0) == View.GONE }
        timeline.requireView().findViewById<View>(R.id.unread_only)!!.performClick()
        val unread = page(timeline, true)
        // The menu item shows a confirmation dialog. Idling the main looper lets the dialog
        // fragment be added before it is looked up by tag.
        shadowOf(activity).clickMenuItem(R.id.menu_mark_all_as_read)
        shadowOf(Looper.getMainLooper()).idle()
        (timeline.childFragmentManager.findFragmentByTag("ConfirmMarkAllReadFragment") as ConfirmActionDialogFragment)
            .requireView().findViewById<View>(R.id.btn_confirm)!!.performClick()
        // Each poll advances the main looper clock by 100 ms, so delayed work can complete before
        // the count is checked.
        waitFor("unread emptied") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); unread.adapter!!.itemCount == 0 }
        // After marking all as read, later rows on the all page lose their mark and the unread
        // indicator hides. The server's unread list is then empty.
        assertEquals(View.GONE, unreadMark(all, 1))
        assertEquals(View.INVISIBLE, timeline.requireView().findViewById<View>(R.id.unread_indicator)!!.visibility)
        assertEquals(0, api("timeline/unread").path("results").size())
    }
}
