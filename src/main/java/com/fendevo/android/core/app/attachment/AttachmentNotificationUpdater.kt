/*
 * Shows a single download notification for one attachment and later switches it to a done or
 * failed state. initialize must run first: it builds and posts the notification only when
 * POST_NOTIFICATIONS is granted, and only then registers itself as the shared instance that
 * AttachmentController updates when a download ends. onError and onSuccess do nothing unless
 * initialize built the builder, the permission is still granted and the given attachment equals
 * this updater's own. Every updater posts under the same id, so a newer one replaces the
 * notification shown before.
 */
package com.fendevo.android.core.app.attachment

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.app.notification.Channel
import com.fendevo.android.core.model.Attachment

class AttachmentNotificationUpdater(private val attachment: Attachment) {

    /**
     * Fixed id, so each notify replaces the same notification; it also serves as the PendingIntent
     * request code.
     */
    private val notificationId: Int = 1

    private var builder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManagerCompat? = null

    /**
     * Read from LibraryApp on each use rather than kept from the Context given to initialize.
     */
    private val context: Context
        get() = LibraryApp.getCurrent()

    fun initialize(c: Context) {
        if (
            ActivityCompat.checkSelfPermission(c, Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // Progress is indeterminate and the notification is ongoing until onError or onSuccess
            // clears that flag.
            builder =
                NotificationCompat.Builder(c, Channel.DEFAULT.channelName)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(attachment.filename)
                    .setContentInfo(c.getString(R.string.attachment_notify_info))
                    .setContentText(c.getString(R.string.attachment_notify_downloading))
                    .setOngoing(true)
                    .setProgress(100, 0, true)

            notificationManager = NotificationManagerCompat.from(c)
            notificationManager?.notify(notificationId, builder!!.build())

            // Without the permission, instance keeps its previous value, which may be another
            // updater or null.
            instance = this
        }
    }

    fun onError(attachment: Attachment) {
        val b = builder ?: return

        // The permission can be revoked after initialize, so it is checked again before each
        // update.
        if (
            ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Equality check: a result for another attachment leaves this notification as it is.
        if (this.attachment == attachment) {
            // Progress (0, 0, false) removes the bar.
            b
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setOngoing(false)
                .setProgress(0, 0, false)
                .setContentText(context.getString(R.string.attachment_download_failed))
                .setAutoCancel(true)

            notificationManager?.notify(notificationId, b.build())
        }
    }

    fun onSuccess(intent: Intent, attachment: Attachment) {
        val b = builder ?: return

        if (
            ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        if (this.attachment == attachment) {
            val resultPendingIntent =
                TaskStackBuilder.create(context).run {
                    addNextIntentWithParentStack(intent)
                    getPendingIntent(
                        notificationId,
                        PendingIntent.FLAG_IMMUTABLE,
                    )
                }

            b
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setOngoing(false)
                .setProgress(100, 100, false)
                .setContentText(context.getString(R.string.attachment_notify_download_done))
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)

            notificationManager?.notify(notificationId, b.build())
        }
    }

    companion object {
        /**
         * Holds the last updater initialized with the permission granted; nothing here resets it.
         */
        var instance: AttachmentNotificationUpdater? = null
    }
}
