/*
 * Drives attachment downloads of message 102 through the real screens. A tap on the attachment row
 * shows a download dialog, and its positive button hands the download to a progress notification.
 * At the end, the notification text and a started ACTION_VIEW intent show the result. The main
 * looper is stepped one task at a time where the dialog must be caught while the file still loads,
 * and waited on with waitFor elsewhere.
 */
package com.fendevo.android.core.app.attachment

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.AppTest
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.model.Attachment
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.ui.activities.BottomNavActivity
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AttachmentTest : AppTest() {
    private val app get() = LibraryApp.getCurrent()
    /**
     * Notification id 1 of the app's NotificationManager, read afresh each time so every check
     * sees the latest posted version.
     */
    private val progress get() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
    private lateinit var act: BottomNavActivity

    /** The tap shows the download dialog while the file loads; "proceed" leaves it to the notification. */
    private fun proceed(tap: () -> Unit) {
        val dialog = shown(tap)
        // what its button does, before the download's end can come first
        (dialog as DialogInterface.OnClickListener).onClick(dialog.dialog!!, DialogInterface.BUTTON_POSITIVE)
        // android.text is the notification's EXTRA_TEXT key.
        assertEquals(app.getString(R.string.attachment_notify_downloading), progress.extras.getString("android.text"))
    }

    /** The dialog that the tap shows, while the file still loads. */
    private fun shown(tap: () -> Unit): DialogFragment {
        tap()
        var dialog: DialogFragment? = null
        // One task per pass rather than idle, which could run the whole download and close the
        // dialog before it is seen; there is no timeout here.
        while (dialog?.dialog?.isShowing != true) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            dialog = act.supportFragmentManager.findFragmentByTag("dialog_attachment_download") as? DialogFragment
        }
        return dialog
    }

    /**
     * Compares with the given resource text, so the same wait serves success and failure.
     */
    private fun progressEnds(text: Int) = waitFor("the download to end") { progress.extras.getString("android.text") == app.getString(text) }

    @Test
    fun downloadingAnAttachment() {
        signIn()
        // Granted so that the app may post the progress notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // message 102 with garden.png, opened as its push would open it
        act = Robolectric.buildActivity(BottomNavActivity::class.java,
            get<IntentBuilder>().openContentActivity(1, 1, Route.createRoute("menu/10/item/102"))).setup().get()
        var list: RecyclerView? = null
        // The list is looked up on every pass, as the fragment and its view may not exist yet.
        waitFor("the attachment") { list = act.currentFragment?.view?.findViewById(R.id.attachments_list); list?.adapter?.itemCount == 1 }
        // measure(0, 0) uses UNSPECIFIED specs; the layout then binds the row at position 0.
        list!!.measure(0, 0); list!!.layout(0, 0, 1000, 1000)
        proceed { list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        progressEnds(R.string.attachment_notify_download_done)
        val viewIntent = shadowOf(act).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "image/png"), listOf(viewIntent.action, viewIntent.type))
        // The notification's content intent opens the same data as the viewer started on
        // completion.
        assertEquals(shadowOf(progress.contentIntent).savedIntent.data, viewIntent.data)
        val controller = get<AttachmentController>()
        // The stored copy of the attachment is not empty.
        assertTrue(controller[Attachment(102, "att-photo", "garden.png", "image/png")].length() > 0)
        // a download that fails ends the notification failed and keeps no file
        val lost = Attachment(102, "no-such-file", "lost.png", "image/png")
        proceed { controller.openAttachment(act, lost) }
        progressEnds(R.string.attachment_download_failed)
        assertFalse(controller.isAttachmentAvailable(lost))
        assertNull(shadowOf(act).nextStartedActivity)
    }

    private fun openMessage102() = Robolectric.buildActivity(BottomNavActivity::class.java,
        get<IntentBuilder>().openContentActivity(1, 1, Route.createRoute("menu/10/item/102"))).setup()

    private fun attachmentRow(): View {
        var row: View? = null
        waitFor("the attachment") {
            val list = act.currentFragment?.view?.findViewById<RecyclerView>(R.id.attachments_list)
            // Measured and laid out on each pass, because rows are bound only by a layout pass.
            list?.measure(0, 0); list?.layout(0, 0, 1000, 1000)
            row = list?.findViewHolderForAdapterPosition(0)?.itemView
            row != null
        }
        return row!!
    }

    @Test
    fun anImageAttachmentShowsItsThumbnailWithoutTheVideoBadge() {
        signIn()
        act = openMessage102().get()
        val row = attachmentRow()
        // Waits until a loaded bitmap is shown and the vid_progress view is hidden.
        waitFor("the thumbnail") { row.findViewById<ImageView>(R.id.attachment_img)!!.drawable is BitmapDrawable && !row.findViewById<View>(R.id.vid_progress)!!.isVisible }
        assertFalse(row.findViewById<View>(R.id.vid_indicator)!!.isVisible)
    }

    @Test
    fun theDownloadDialogStaysThroughARotation() {
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val controller = openMessage102()
        act = controller.get()
        val row = attachmentRow()
        shown { row.performClick() }
        // recreate rebuilds the activity as after a rotation; the dialog fragment must be restored
        // under the same tag.
        act = controller.recreate().get()
        var again: DialogFragment? = null
        waitFor("the dialog again") { again = act.supportFragmentManager.findFragmentByTag("dialog_attachment_download") as? DialogFragment; again?.dialog?.isShowing == true }
        (again as DialogInterface.OnClickListener).onClick(again!!.dialog!!, DialogInterface.BUTTON_POSITIVE)
        // After the positive button, the fragment itself must be removed, not just its dialog
        // hidden.
        waitFor("the dialog closed") { act.supportFragmentManager.findFragmentByTag("dialog_attachment_download") == null }
    }
}
