/*
 * Tests menu 16's media stream: rows, paging, hashtag filters, likes and likers, posting a picked
 * image, and deleting your own item. The stream helper waits for the first page of 20 rows out of
 * 21 items. Hashtags are tapped by firing the ClickableSpans in a row's message text, and each tag
 * filter pushes a state that back undoes. Server state is read through the API to confirm that
 * likes, posts and deletes reached it.
 */
package com.fendevo.android.core.ui.fragment.mediastream

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.ui.fragment.BottomBarTest
import com.fendevo.android.core.ui.fragment.mediastream.compose.MediaStreamComposeFragment
import com.fendevo.android.core.ui.fragment.mediastream.details.MediaStreamDetailsFragment
import com.fendevo.android.core.ui.fragment.mediastream.likers.MediaItemLikersFragment
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaStreamListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class MediaStreamTest : BottomBarTest() {

    /** The stream of menu 16, its first page: the newest 20 of 21 items. */
    private fun stream(): RecyclerView = list(openMenu<MediaStreamListFragment>(16)).also { list -> waitFor("media") { list.adapter!!.itemCount == 20 } }

    /**
     * Clicks a child view of a row, looked up by id; !! fails the test if that row has no such
     * view.
     */
    private fun click(list: RecyclerView, pos: Int, id: Int) = row(list, pos).findViewById<View>(id)!!.performClick()

    /**
     * The stream's messages as the server lists them, newest first; the compose test relies on
     * index 0 being the new post.
     */
    private fun messages() = api("menu/16/mediastream").path("results").map { it.path("message").asText() }

    /**
     * Fires the index-th ClickableSpan of the message, which is how a hashtag is tapped. The text
     * has to be a Spanned, or the cast fails.
     */
    private fun tapHashtag(message: TextView, index: Int) =
        (message.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java)[index].onClick(message) }

    @Test
    fun listsTheMenusMediaItems() {
        val list = stream()
        // Waiting for the first row's image makes sure the rows have been bound before their texts
        // are read.
        waitFor("image") { row(list, 0).findViewById<ImageView>(R.id.attachment)!!.drawable != null }
        // Index 1 of each row's texts is left out, so only author, message, like label and like
        // count are compared for the three newest items.
        assertEquals(listOf(
            listOf("Anna Berg", "At the sea #summer #team", "Liked", "2 likes"),
            listOf("Demo User", "Team walk in the forest", "Like", "0 likes"),
            listOf("Anna Berg", "Sunset at the lake #summer", "Liked", "1 like")), (0..2).map { texts(row(list, it)).filterIndexed { i, _ -> i != 1 } })
    }

    @Test
    fun pagesOlderItemsAlsoAfterAHashtagFilterIsDropped() {
        val list = stream()
        // The first hashtag of the newest item is #summer, which filters the stream down to two
        // items.
        tapHashtag(row(list, 0).findViewById(R.id.message)!!, 0)
        waitFor("#summer") { list.adapter!!.itemCount == 2 }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("whole stream") { list.adapter!!.itemCount == 20 }
        row(list, 0)
        // A scroll far past the end reaches the bottom of the first page and loads the older page.
        // With 21 items in all, that page adds one row.
        list.scrollBy(0, 100_000)
        waitFor("older page") { list.adapter!!.itemCount == 21 }
        assertEquals(listOf("Anna Berg", "May 1, 2025", "Like", "0 likes"), texts(row(list, 20)))
    }

    @Test
    fun likeTogglesOnTheServerAndTheLikersAreListed() {
        val list = stream()
        // The item at position 1 (id 602) starts unliked with 0 likes, so the tap likes it.
        click(list, 1, R.id.like)
        waitFor("like on the server") { api("menu/16/mediastream/602").path("mediaItem").path("didLike").asBoolean() }
        waitFor("like on screen") { texts(row(list, 1)).containsAll(listOf("Liked", "1 like")) }
        click(list, 1, R.id.like_count)
        val likers = list(waitScreen<MediaItemLikersFragment>())
        waitFor("likers") { likers.adapter!!.itemCount == 1 }
        assertEquals(listOf("Demo User"), listTexts(likers)[0])
        // The likers screen puts its count sentence into the activity title.
        assertEquals("1 person likes this", activity.title)
    }

    @Test
    fun composePostsAPickedImageOnTopAndTheOwnItemIsDeleted() {
        stream()
        shadowOf(activity).clickMenuItem(R.id.menu_mediastream_compose)
        val compose = waitScreen<MediaStreamComposeFragment>().requireView()
        // Grants storage access and registers a gallery for ACTION_PICK of images, so the compose
        // screen's gallery button has an activity to start.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Gallery" } })
        compose.findViewById<View>(R.id.gallery)!!.performClick()
        // The seed image is copied to a temp file so that the returned URI points to a real,
        // readable file.
        val image = File.createTempFile("pick", ".png").apply { writeBytes(File("stubs/server/seed/files/media-sea.png").readBytes()) }
        // Answers the pick intent with that file's URI, as a gallery would.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        waitFor("preview") { compose.findViewById<ImageView>(R.id.image_preview)!!.drawable != null }
        compose.findViewById<TextView>(R.id.message)!!.text = "Our new office"
        compose.findViewById<View>(R.id.send)!!.performClick()
        val screen = waitScreen<MediaStreamListFragment>()
        val list = list(screen)
        waitFor("new item on top") { list.adapter!!.itemCount == 21 }
        assertEquals(listOf("Demo User", "Our new office"), listTexts(list)[0].let { listOf(it[0], it[2]) })
        assertEquals("Our new office", messages()[0])
        // Only your own item has a delete button; the new post is your own and sits on top.
        click(list, 0, R.id.delete)
        // Idling the main looper lets the delete dialog fragment be added before it is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        ((screen.childFragmentManager.findFragmentByTag("DeleteMediaDialog") as DialogFragment).dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Both the list and the server have to lose the post.
        waitFor("deleted") { list.adapter!!.itemCount == 20 && messages()[0] != "Our new office" }
    }

    @Test
    fun hashtagOfAnItemOpensTheFilteredStream() {
        home()
        val found = search("sea")
        waitFor("result") { found.adapter!!.itemCount == 1 }
        row(found, 0).performClick()
        val message = waitScreen<MediaStreamDetailsFragment>().requireView().findViewById<TextView>(R.id.message)!!
        waitFor("item") { message.text.toString() == "At the sea #summer #team" }
        // Tag 0 of "At the sea #summer #team" is #summer. The stream opened for it shows two items
        // and takes the tag as its title.
        tapHashtag(message, 0)
        val list = list(waitScreen<MediaStreamListFragment>())
        waitFor("#summer") { list.adapter!!.itemCount == 2 }
        assertEquals("summer", activity.title)
        // Tag 1 of the top row is #team, which replaces the filter and the title.
        tapHashtag(row(list, 0).findViewById(R.id.message)!!, 1)
        waitFor("#team") { activity.title == "team" && listTexts(list).map { it[2] } == listOf("At the sea #summer #team", "Team walk in the forest") }
        // Back drops the tag tapped in the stream, then leaves the stream opened for #summer.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("#summer again") { activity.title == "summer" && listTexts(list).map { it[2] } == listOf("At the sea #summer #team", "Sunset at the lake #summer") }
        activity.onBackPressedDispatcher.onBackPressed()
        waitScreen<MediaStreamDetailsFragment>()
    }
}
