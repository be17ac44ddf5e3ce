package com.fendevo.android.core.app.attachment

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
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
    private val progress get() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
    private lateinit var act: BottomNavActivity

    /** The tap shows the download dialog while the file loads; "proceed" leaves it to the notification. */
    private fun proceed(tap: () -> Unit) {
        tap()
        var dialog: DialogFragment? = null
        while (dialog?.dialog?.isShowing != true) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            dialog = act.supportFragmentManager.findFragmentByTag("dialog_attachment_download") as? DialogFragment
        }
        // what its button does, before the download's end can come first
        (dialog as DialogInterface.OnClickListener).onClick(dialog.dialog!!, DialogInterface.BUTTON_POSITIVE)
        assertEquals(app.getString(R.string.attachment_notify_downloading), progress.extras.getString("android.text"))
    }

    private fun progressEnds(text: Int) = waitFor("the download to end") { progress.extras.getString("android.text") == app.getString(text) }

    @Test
    fun downloadingAnAttachment() {
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // message 102 with garden.png, opened as its push would open it
        act = Robolectric.buildActivity(BottomNavActivity::class.java,
            get<IntentBuilder>().openContentActivity(1, 1, Route.createRoute("menu/10/item/102"))).setup().get()
        var list: RecyclerView? = null
        waitFor("the attachment") { list = act.currentFragment?.view?.findViewById(R.id.attachments_list); list?.adapter?.itemCount == 1 }
        list!!.measure(0, 0); list!!.layout(0, 0, 1000, 1000)
        proceed { list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        progressEnds(R.string.attachment_notify_download_done)
        val view = shadowOf(act).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "image/png"), listOf(view.action, view.type))
        assertEquals(shadowOf(progress.contentIntent).savedIntent.data, view.data)
        val controller = get<AttachmentController>()
        assertTrue(controller[Attachment(102, "att-photo", "garden.png", "image/png")].length() > 0)
        // a download that fails ends the notification failed and keeps no file
        val lost = Attachment(102, "no-such-file", "lost.png", "image/png")
        proceed { controller.openAttachment(act, lost) }
        progressEnds(R.string.attachment_download_failed)
        assertFalse(controller.isAttachmentAvailable(lost))
        assertNull(shadowOf(act).nextStartedActivity)
    }
}
