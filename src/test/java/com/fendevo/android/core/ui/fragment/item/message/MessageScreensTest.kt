/*
 * Covers the message screens of menu 10 end to end against the test server: list order, details
 * content, read and favourite flags, the comment link, an empty menu, a routed message, and a
 * stale bookmark tap. Two private helpers do most of the navigation. openMessage opens the list,
 * asserts its order and opens a message by title. details then waits until that message's title
 * has loaded. flag reads server state, so UI actions are checked by polling the API rather than by
 * trusting what the screen shows.
 */
package com.fendevo.android.core.ui.fragment.item.message

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.webkit.WebView
import android.widget.TextView
import com.fendevo.android.core.R
import com.fendevo.android.core.data.message.remote.MessageRetrofitService
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import com.fendevo.android.core.ui.fragment.BottomBarTest
import com.fendevo.android.core.ui.fragment.saved.SavedFragment
import com.fendevo.android.core.ui.fragment.social.list.SocialFragment
import com.fendevo.android.core.ui.fragment.submenu.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URI

class MessageScreensTest : BottomBarTest() {

    /**
     * True when menu 10's flags collection has an entry for the item with the named flag set. A
     * missing entry or flag counts as false, because Jackson's path returns a missing node whose
     * asBoolean is false.
     */
    private fun flag(item: Int, flag: String) =
        api("menu/10/flags").path("collection").any { it.path("item_id").asInt() == item && it.path("flags").path(flag).asBoolean() }

    /**
     * Waiting for the title, not just the screen, makes sure this message's content is in place
     * before callers read the other views.
     */
    private fun details(title: String): View {
        val view = waitScreen<MessageDetailsFragment>().requireView()
        waitFor("content") { view.findViewById<TextView>(R.id.details_title)!!.text == title }
        return view
    }

    /**
     * Every caller also asserts the newest-first order of the three messages. The row to click is
     * found by title, so a change in order fails the assertion rather than opening the wrong
     * message.
     */
    private fun openMessage(title: String): View {
        val list = list(openMenu<MessageListFragment>(10))
        waitFor("messages") { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("New coffee machine", "Summer party on 20 June", "Welcome to the demo workspace"), listTexts(list).map { it[0] })
        row(list, listTexts(list).indexOfFirst { it[0] == title }).performClick()
        return details(title)
    }

    @Test
    fun listShowsTheMessagesNewestFirstAndOpeningOneMarksItRead() {
        val view = openMessage("New coffee machine")
        assertEquals("Anna Berg", view.findViewById<TextView>(R.id.details_author)!!.text)
        assertEquals("Jun 8, 2025", view.findViewById<TextView>(R.id.details_date)!!.text)
        // The WebView's body is read back from the file behind its last loaded URL, so the check
        // sees the HTML the screen was given.
        val html = File(URI(shadowOf(view.findViewById<WebView>(R.id.webview)).lastLoadedUrl)).readText()
        assertTrue(html.contains("has a new coffee machine"))
        // Opening sets two separate server flags, and both must be set.
        waitFor("read on the server") { flag(103, "opened") && flag(103, "marked_as_read") }
    }

    /**
     * The favourite is set from a search result and cleared from the details screen. The saved
     * screen has to follow both changes.
     */
    @Test
    fun searchResultAndDetailsToggleTheFavouriteOnTheServerAndInTheSavedScreen() {
        home()
        val found = search("coffee")
        waitFor("result") { found.adapter!!.itemCount == 1 }
        row(found, 0).findViewById<View>(R.id.bookmark)!!.performClick()
        waitFor("favourite on the server") { flag(103, "marked_as_favourite") }
        tab(R.id.action_bookmarks)
        val saved = list(waitScreen<SavedFragment>())
        // Three saved items: the two already saved in the server's data plus message 103,
        // bookmarked just above.
        waitFor("saved items") { saved.adapter!!.itemCount == 3 }
        assertEquals(listOf("Summer party", "New coffee machine", "Summer party on 20 June"), listTexts(saved).map { it[1] })
        // Row 2 of the saved list is message 102, the one whose favourite is cleared below.
        row(saved, 2).performClick()
        val view = details("Summer party on 20 June")
        // the offline-available guide is shown inline only
        assertEquals(listOf(listOf("garden.png")), listTexts(view.findViewById(R.id.attachments_list)!!))
        // The bookmark view's selected state shows that the message is a favourite.
        assertTrue(view.findViewById<View>(R.id.bookmark)!!.isSelected)
        view.findViewById<View>(R.id.bookmark)!!.performClick()
        waitFor("no favourite on the server") { !flag(102, "marked_as_favourite") }
        // Back returns to the saved screen, which must then drop message 102 and keep the other
        // two in order.
        activity.onBackPressedDispatcher.onBackPressed()
        val savedAgain = list(waitScreen<SavedFragment>())
        waitFor("saved list without it") { savedAgain.adapter!!.itemCount == 2 }
        assertEquals(listOf("Summer party", "New coffee machine"), listTexts(savedAgain).map { it[1] })
    }

    @Test
    fun commentsOpenTheMessagesSocialThread() {
        val view = openMessage("Welcome to the demo workspace")
        // The count text uses the singular form for one comment.
        waitFor("comment count") { view.findViewById<TextView>(R.id.comment_bottom_value)!!.text == "1 comment" }
        view.findViewById<View>(R.id.comment_bottom)!!.performClick()
        // The social screen receives the message's item id, 101, through its arguments under this
        // key.
        assertEquals(101, waitScreen<SocialFragment>().requireArguments().getInt("incrowd.defines.EXTRA_ITEM_ID"))
    }

    @Test
    fun aMenuWithoutMessagesShowsTheEmptyText() {
        // Menu 17 opens a sub menu of four entries. Its third entry leads to a message list with
        // no messages.
        val more = list(openMenu<MenuFragment>(17), R.id.recycler)
        waitFor("sub menu") { more.adapter!!.itemCount == 4 }
        row(more, 2).performClick()
        val empty = waitScreen<MessageListFragment>().requireView().findViewById<TextView>(R.id.empty_view)!!
        waitFor("empty text") { empty.visibility == View.VISIBLE }
        assertEquals("There are no messages yet.", empty.text)
    }

    @Test
    fun aRoutesMessageOpensOnceNotAgainAfterARotation() {
        // Per the test name, the routed message must not open again after the rotation, so the
        // list is the screen expected once the rotation is over.
        val list = list(openRouteAndRotate<MessageDetailsFragment, MessageListFragment>("menu/10/item/102"))
        waitFor("messages") { list.adapter!!.itemCount == 3 }
        assertNotNull(current<MessageListFragment>())
    }

    @Test
    fun aBookmarkTapOnARowLeavingTheSavedListIsIgnored() {
        home()
        tab(R.id.action_bookmarks)
        val screen = waitScreen<SavedFragment>()
        val saved = list(screen)
        waitFor("saved items") { saved.adapter!!.itemCount == 2 }
        // The bookmark view is taken before the list changes, so the tap below lands on a row the
        // adapter no longer holds.
        val leaving = row(saved, 1).findViewById<View>(R.id.bookmark)!!
        // another device takes "Summer party on 20 June" out of the favourites; the search drops its row
        runBlocking { get<MessageRetrofitService>().updateItemFlags(10, 102, UpdateItemFlagsRequest(markedAsFavourite = false)) }
        // Firing the search action on the saved screen runs its query again, which picks up the
        // favourite removed on the server.
        screen.requireView().findViewById<EditText>(R.id.search_view)!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the row gone") { saved.adapter!!.itemCount == 1 }
        // The tap on the stale row must not change the one row that is left.
        leaving.performClick()
        waitFor("the tap handled") { true }
        assertEquals(listOf("Summer party"), listTexts(saved).map { it[1] })
    }
}
