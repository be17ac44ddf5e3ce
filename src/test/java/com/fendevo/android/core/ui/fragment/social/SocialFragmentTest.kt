/*
 * Tests menu 15's social wall against the test server: the feed, likes, replies, deleting with
 * confirmation, the detail screen and paging, posting with images, validation and server errors, a
 * failed refresh, and a routed post. Server state is read through the API helpers. It is also
 * changed directly, either with form posts from send or by reflection on the test server's private
 * store, so tests can add posts beyond the API's limit or remove a menu. Dialogs are confirmed
 * through the screen's child fragment manager, and pull to refresh is fired through the
 * SwipeRefreshLayout's private listener.
 */
package com.fendevo.android.core.ui.fragment.social

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fendevo.android.core.MenuScreenTest
import com.fendevo.android.core.R
import com.fendevo.android.core.ui.fragment.social.detail.SocialDetailFragment
import com.fendevo.android.core.ui.fragment.social.likes.SocialLikesListFragment
import com.fendevo.android.core.ui.fragment.social.list.SocialFragment
import com.fendevo.android.core.ui.fragment.social.post.SocialPostFragment
import com.welvodex.incrowd.android.framework.app.LibraryApp
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.io.File
import java.util.function.Predicate

class SocialFragmentTest : MenuScreenTest() {

    /**
     * The wall's posts as the server lists them, newest first, which is what posts().first()
     * relies on below.
     */
    private fun posts() = api("menu/15/social").path("results").toList()
    private fun post(id: Int) = posts().first { it.path("id").asInt() == id }
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun View.click(id: Int) = findViewById<View>(id)!!.performClick()
    /**
     * The list of replies shown under a post, whether in a feed row or in the detail screen.
     */
    private fun replies(view: View): RecyclerView = view.findViewById(R.id.list_replies)!!
    private fun replyTexts(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { row(list, it).text(R.id.comment_text) }
    /**
     * Posts a multipart form with one message field straight to the API with the app's client,
     * bypassing the UI, and closes the response unread.
     */
    private fun send(path: String, message: String) = get<OkHttpClient>().newCall(Request.Builder().url(LibraryApp.getGlobals().API_URL + path)
        .post(MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("message", message).build()).build()).execute().close()

    /** The wall: 702 (own, newest, one reply) above 701 (Anna's, liked, two replies, one picture). */
    private fun openWall(before: () -> Unit = {}) = list(openMenu<SocialFragment>(15, before)).also { waitFor("posts") { it.adapter!!.itemCount == 2 } }

    /**
     * Opens the wall, taps the add button and returns the composer's root view.
     */
    private fun compose(): View = openWall().let { current<SocialFragment>()!!.requireView().click(R.id.btn_add_comment); waitScreen<SocialPostFragment>().requireView() }

    /**
     * Waits for any dialog among the screen's child fragments, then presses the positive button of
     * the last child fragment. The cast requires that fragment to be a DialogFragment holding an
     * AlertDialog.
     */
    private fun confirm(screen: Fragment) {
        waitFor("dialog") { screen.childFragmentManager.fragments.any { it is DialogFragment } }
        ((screen.childFragmentManager.fragments.last() as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun feedShowsPostsAndOpeningOneMarksItRead() {
        val feed = openWall()
        // Per row: author, text, like count label and reply count.
        val fields = listOf(R.id.username, R.id.comment_text, R.id.like_value, R.id.comments_value)
        assertEquals(listOf("Demo User", "Who joins the summer party?", "0 likes", "1"), fields.map { row(feed, 0).text(it) })
        assertEquals(listOf("Anna Berg", "Hello everyone, this is our new team wall!", "1 like", "2"), fields.map { row(feed, 1).text(it) })
        // Only your own post, row 0, shows its delete button.
        assertEquals(listOf(true, false), (0..1).map { row(feed, it).findViewById<View>(R.id.btn_delete)!!.isShown })
        assertEquals(1, row(feed, 1).findViewById<ViewPager2>(R.id.list_attachments)!!.adapter!!.itemCount)
        // Post 701's two replies are shown inline under it.
        assertEquals(listOf("Great idea, thanks!", "You are welcome."), replyTexts(replies(row(feed, 1))))
        row(feed, 1).click(R.id.comments_container)
        val detail = waitScreen<SocialDetailFragment>()
        waitFor("post") { detail.requireView().text(R.id.comment_text) == "Hello everyone, this is our new team wall!" }
        waitFor("read on the server") { post(701).path("isRead").asBoolean() }
    }

    @Test
    fun likesAndUnlikesPostsAndRepliesAndListsLikers() {
        val feed = openWall()
        // Post 701 starts liked with one like, so the tap unlikes it on screen and on the server.
        row(feed, 1).click(R.id.like_icon)
        waitFor("unliked") { row(feed, 1).text(R.id.like_value) == "0 likes" }
        assertEquals(listOf("0", "false"), post(701).let { listOf(it.path("likes").asText(), it.path("isLiked").asText()) })
        // The reply at index 1 of post 701 starts with no likes; the tap gives it one, and tapping
        // its count opens its likers.
        row(replies(row(feed, 1)), 1).click(R.id.like_icon)
        waitFor("reply liked") { row(replies(row(feed, 1)), 1).text(R.id.like_value) == "1 like" }
        assertEquals(1, api("social/701/replies").path("results")[1].path("likes").asInt())
        row(replies(row(feed, 1)), 1).click(R.id.like_value)
        val likers = list(waitScreen<SocialLikesListFragment>())
        waitFor("likers") { likers.adapter!!.itemCount == 1 }
        assertEquals(listOf(listOf("Demo User")), listTexts(likers))
    }

    @Test
    fun repliesAndDeletesOwnReplyAfterConfirming() {
        val feed = openWall()
        // The reply is typed into the row's inline field and sent from the row.
        row(feed, 0).findViewById<EditText>(R.id.edit_comment_inner)!!.setText("Me too")
        row(feed, 0).click(R.id.btn_post)
        waitFor("reply shown") { row(feed, 0).text(R.id.comments_value) == "2" }
        // The row shows the newest reply first, while the API lists the replies oldest first.
        assertEquals(listOf("Me too", "Count me in!"), replyTexts(replies(row(feed, 0))))
        assertEquals(listOf("Count me in!", "Me too"), api("social/702/replies").path("results").map { it.path("message").asText() })
        row(replies(row(feed, 0)), 0).click(R.id.btn_delete)
        // Deleting a reply from the feed asks for confirmation on the wall screen.
        confirm(current<SocialFragment>()!!)
        waitFor("reply deleted") { row(feed, 0).text(R.id.comments_value) == "1" }
        assertEquals(1, post(702).path("replies").asInt())
    }

    @Test
    @Config(qualifiers = "h900dp") // the post and its first replies fit the screen: nothing to scroll
    fun detailShowsAllRepliesAndClosesWhenItsPostIsDeleted() {
        // The before block adds three replies to post 702 before the wall opens, giving it four.
        // Its row shows three of them.
        val feed = openWall { repeat(3) { send("social/702/replies", "Reply $it") } }
        assertEquals(3, replies(row(feed, 0)).adapter!!.itemCount)
        row(feed, 0).click(R.id.more_replies)
        val detail = waitScreen<SocialDetailFragment>()
        // The detail screen loads all four replies.
        waitFor("all replies") { list(detail, R.id.list_replies).adapter?.itemCount == 4 }
        assertEquals(listOf("Count me in!", "Reply 0", "Reply 1", "Reply 2"), replyTexts(list(detail, R.id.list_replies)))
        detail.requireView().click(R.id.btn_delete)
        confirm(detail)
        // Deleting the post in the detail screen goes back to the wall, where only post 701 is
        // left.
        waitFor("back on the feed") { current<SocialFragment>()?.let { list(it).adapter!!.itemCount == 1 } == true }
        assertEquals(listOf(701), posts().map { it.path("id").asInt() })
        // 24 more posts (more than a page), the newest with 4 replies: loading its replies in the detail leaves the feed paging
        (0 until 24).forEach { store("menu", 15, 900 + it, "Post $it") }
        (0 until 4).forEach { store("social", 923, 950 + it, "Answer $it") }
        // Calls the SwipeRefreshLayout's private listener by reflection, as a pull to refresh
        // would.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(current<SocialFragment>()!!.requireView().findViewById(R.id.refresh), "mListener").onRefresh()
        // The first page holds 20 posts, newest first. Post 923, stored as "Post 23", is on top.
        waitFor("the first page") { current<SocialFragment>()?.let { list(it).adapter!!.itemCount == 20 && row(list(it), 0).text(R.id.comment_text) == "Post 23" } == true }
        row(list(current<SocialFragment>()!!), 0).click(R.id.more_replies)
        waitFor("its replies") { list(waitScreen<SocialDetailFragment>(), R.id.list_replies).adapter?.itemCount == 4 }
        activity.onBackPressedDispatcher.onBackPressed()
        val wall = list(waitScreen<SocialFragment>()).also { row(it, 0) }
        wall.scrollBy(0, 100_000)
        // 25 = the 24 stored posts + post 701. The older page still loads after the detail screen
        // fetched replies.
        waitFor("the second page") { wall.adapter!!.itemCount == 25 }
    }

    /** A post (or a reply) put straight into the server's state: its API takes only a few posts a minute. */
    private fun store(parentIsa: String, parentId: Int, id: Int, message: String) {
        // The id modulo 100 becomes the minute of the timestamp. For example, 923 gets 09:23 and
        // 950 gets 09:50, so higher ids within a hundred are newer.
        val created = "2025-07-01T09:%02d:00+0000".format(id % 100)
        val post = ObjectMapper().readTree("""{"id": $id, "parentIsa": "$parentIsa", "parentId": $parentId, "userId": 2, "message": "$message",
            "created": "$created", "modified": "$created", "attachments": [], "likedBy": [], "readBy": []}""") as ObjectNode
        // Calls add("social", post) on the test server's private store field by reflection.
        ReflectionHelpers.callInstanceMethod<Unit>(ReflectionHelpers.getField(apiServer, "store"), "add", from(String::class.java, "social"), from(ObjectNode::class.java, post))
    }

    @Test
    fun postsTextWithPickedImages() {
        val view = compose()
        view.findViewById<EditText>(R.id.comment_text)!!.setText("Our new office")
        shadowOf(LibraryApp.getCurrent()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val gallery = ComponentName("gallery", "Gallery")
        shadowOf(activity.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(activity.packageManager).addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_PICK).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        view.click(R.id.btn_add_image)
        val screen = current<SocialPostFragment>()!!
        waitFor("chooser") { screen.childFragmentManager.fragments.any { it is DialogFragment && it.view != null } }
        screen.childFragmentManager.fragments.first { it is DialogFragment }.requireView().click(R.id.gallery)
        val uris = listOf("sea", "forest").map { Uri.fromFile(File("stubs/server/seed/files/media-$it.png")) }
        // Both picked images come back as ClipData, the multi-select form: the first as the clip's
        // raw URI, the second as an added item.
        val picked = Intent().apply { clipData = ClipData.newRawUri("", uris[0]).apply { addItem(ClipData.Item(uris[1])) } }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        // Both previews must be listed before posting.
        waitFor("previews") { list(screen, R.id.list_attachments).adapter!!.itemCount == 2 }
        view.click(R.id.btn_post)
        val feed = list(waitScreen<SocialFragment>())
        waitFor("new post") { feed.adapter!!.itemCount == 3 && row(feed, 0).text(R.id.comment_text) == "Our new office" }
        // The newest post on the server has the message and two attachments.
        assertEquals(listOf("Our new office", "2"), posts().first().let { listOf(it.path("message").asText(), it.path("attachments").size().toString()) })
    }

    @Test
    fun emptyPostIsRefusedAndServerErrorsAreShown() {
        val view = compose()
        view.click(R.id.btn_post)
        // The tap with no text must show no toast within 1,500 ms; here a failing waitFor is the
        // expected outcome.
        assertTrue("nothing sent", runCatching { waitFor("a reply", 1500) { ShadowToast.shownToastCount() > 0 } }.isFailure)
        // Text of spaces only is refused with a validation toast.
        view.findViewById<EditText>(R.id.comment_text)!!.setText("   ")
        view.click(R.id.btn_post)
        waitFor("validation toast") { ShadowToast.getTextOfLatestToast() == "The post is empty" }
        // Five posts sent straight to the API use up the allowance, so the next post from the
        // screen is refused with a dialog.
        repeat(5) { send("menu/15/social", "Post $it") }
        view.findViewById<EditText>(R.id.comment_text)!!.setText("One more")
        view.click(R.id.btn_post)
        val screen = current<SocialPostFragment>()!!
        waitFor("too many posts") { screen.childFragmentManager.fragments.any { (it as? DialogFragment)?.dialog?.isShowing == true } }
        val message = (screen.childFragmentManager.fragments.first { it is DialogFragment } as DialogFragment).dialog!!.findViewById<TextView>(android.R.id.message)!!
        assertEquals(activity.getString(R.string.error_too_many_post_attempts), message.text.toString())
        // 7 = the two seeded posts + the five sent. The refused post is not stored.
        assertEquals(7, posts().size)
    }

    @Test
    fun replyWrittenInTheDetailShowsAfterItsPostHadNoReplies() {
        // our own post with our own reply, which is deleted in the detail before replying there again
        val feed = list(openMenu<SocialFragment>(15) { send("menu/15/social", "Lunch today?"); send("social/${posts().first().path("id").asInt()}/replies", "Me first") })
        // Three posts: the two seeded plus the new one on top.
        waitFor("posts") { feed.adapter!!.itemCount == 3 }
        row(feed, 0).click(R.id.comments_container)
        val detail = waitScreen<SocialDetailFragment>()
        val replies = list(detail, R.id.list_replies)
        waitFor("the reply") { replies.adapter?.itemCount == 1 }
        row(replies, 0).click(R.id.btn_delete)
        confirm(detail)
        // The detail screen's reply count must reach 0 after the deletion, and the screen must
        // then still accept and show a new reply.
        waitFor("no replies") { detail.requireView().text(R.id.comments_value) == "0" }
        detail.requireView().findViewById<EditText>(R.id.edit_comment_inner)!!.setText("Me again")
        detail.requireView().click(R.id.btn_post)
        waitFor("the new reply") { detail.requireView().text(R.id.comments_value) == "1" }
        waitFor("the new reply shown") { replies.adapter?.itemCount == 1 && replyTexts(replies) == listOf("Me again") }
    }

    @Test
    fun aFailedRefreshShowsTheLoadFailedText() {
        openWall()
        val screen = current<SocialFragment>()!!
        // the wall's menu is gone on the server, so the refresh fails
        ReflectionHelpers.callInstanceMethod<Boolean>(ReflectionHelpers.getField(apiServer, "store"), "remove",
            from(String::class.java, "menus"), from(Predicate::class.java, Predicate<ObjectNode> { it.path("id").asInt() == 15 }))
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(screen.requireView().findViewById(R.id.refresh), "mListener").onRefresh()
        waitFor("the load-failed text") { activity.getString(R.string.error_load_failed) in texts(screen.requireView()) }
    }

    @Test
    fun aRoutesPostOpensOnceNotAgainAfterARotation() {
        // After the rotation the routed post must not reopen, so the wall is the screen expected
        // once its view and two posts are in place.
        openRouteAndRotate<SocialDetailFragment, SocialFragment>("menu/15/social/701")
        waitFor("posts") { current<SocialFragment>()?.let { it.view != null && list(it).adapter!!.itemCount == 2 } == true }
        assertNotNull(current<SocialFragment>())
    }
}
