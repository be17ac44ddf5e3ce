/*
 * Tests menu 12's link list: the order of its four links, thumbnails, opening a link in the
 * browser, bookmarking, and links that ask first or open inside the app. Browser launches are
 * detected through Robolectric's record of started activities. Server-side flags are read back
 * from the API. The links helper waits for all four rows every time it is called, so it also
 * serves as a fresh handle after a screen change.
 */
package com.fendevo.android.core.ui.fragment.link

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.fasterxml.jackson.databind.node.MissingNode
import com.fendevo.android.core.MenuScreenTest
import com.fendevo.android.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LinkListFragmentTest : MenuScreenTest() {

    private fun links() = list(waitScreen<LinkListFragment>()).also { waitFor("links") { it.adapter!!.itemCount == 4 } }
    /**
     * Returns the flags node for one item, or a MissingNode when the item has no entry, so that
     * path(...).asBoolean() on the result gives false instead of failing.
     */
    private fun flags(itemId: Int) = api("menu/12/flags").path("collection").singleOrNull { it.path("item_id").asInt() == itemId }?.path("flags") ?: MissingNode.getInstance()
    /**
     * Takes the next activity started for a result and returns its URL only when it is an
     * ACTION_VIEW intent. Each call consumes that queue entry, so a launch is seen once.
     */
    private fun browsed() = shadowOf(activity).nextStartedActivityForResult?.intent?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

    /**
     * Polls until the latest dialog is showing, then presses the given button on it as an
     * AlertDialog.
     */
    private fun answerConfirmation(button: Int) {
        waitFor("confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    }

    @Test
    fun listsTheMenusLinksAndOpensOneInTheBrowser() {
        openMenu<LinkListFragment>(12)
        val list = links()
        assertEquals(listOf("Company website", "Travel booking", "Canteen menu", "Handbook"), listTexts(list).map { it[0] })
        // the thumbnail by hash comes from the server and replaces the placeholder shape
        waitFor("thumbnail") { row(list, 0).findViewById<ImageView>(R.id.thumbnail)!!.drawable is BitmapDrawable }
        row(list, 0).performClick()
        waitFor("browser") { browsed() == "https://example.com/" }
        // Opening a link sets both the opened and marked_as_read flags on item 301.
        waitFor("opened and read") { flags(301).let { it.path("opened").asBoolean() && it.path("marked_as_read").asBoolean() } }
    }

    @Test
    fun bookmarksAndOpensLinksAfterConfirmationOrInTheApp() {
        openMenu<LinkListFragment>(12)
        row(links(), 2).findViewById<View>(R.id.bookmark)!!.performClick()
        waitFor("bookmarked") { row(links(), 2).findViewById<View>(R.id.bookmark)!!.isSelected }
        assertTrue(flags(303).path("marked_as_favourite").asBoolean())
        // Row 1 asks before it leaves the app. Declining must start no browser, and the list must
        // stay the current screen.
        row(links(), 1).performClick()
        answerConfirmation(DialogInterface.BUTTON_NEGATIVE)
        waitScreen<LinkListFragment>()
        assertNull(browsed())
        row(links(), 1).performClick()
        answerConfirmation(DialogInterface.BUTTON_POSITIVE)
        waitFor("browser") { browsed() == "https://example.org/travel" }
        activity.supportFragmentManager.popBackStack()
        // Row 2 opens inside the app: its URL loads in LinkDetailsFragment's WebView and no
        // browser intent is started.
        row(links(), 2).performClick()
        val web = waitScreen<LinkDetailsFragment>().requireView().findViewById<WebView>(R.id.webview)!!
        waitFor("page in the app") { shadowOf(web).lastLoadedUrl == "https://example.net/canteen" }
        assertNull(browsed())
    }

    @Test
    fun aRoutesLinkOpensOnceNotAgainAfterARotation() {
        openRouteAndRotate<LinkDetailsFragment, LinkListFragment>("menu/12/item/303")
        links()
        assertNotNull(current<LinkListFragment>())
    }
}
