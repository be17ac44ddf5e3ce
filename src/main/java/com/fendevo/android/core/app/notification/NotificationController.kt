/*
 * Shows push messages as system notifications and decides where tapping one leads. init registers
 * a channel for each Channel except BADGE. handleNotification checks the notification permission,
 * builds the entry with a tap intent from getOpenIntent, and on API 24+ places it in a
 * per-username group whose summary is posted under the userId. A tap opens the content screen only
 * when the session is valid, the multitask threshold has not expired and the target user is -1 or
 * the current user; otherwise it opens login. The token property holds the push token, with
 * NOT_AVAILABLE marking that none is set, and subclasses supply getVersion.
 */
package com.fendevo.android.core.app.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.Html
import android.util.Base64
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.MultitaskingTracker
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.auth.User
import com.fendevo.android.core.model.Route
import java.util.Random
import org.koin.java.KoinJavaComponent

abstract class NotificationController {
    companion object {
        const val TAG = "Notifications"
        const val NOT_AVAILABLE = "--NOT_AVAILABLE--"
    }
    /**
     * Starts as the NOT_AVAILABLE sentinel, and both available and tokenEncoded compare against
     * it, so assigning the sentinel again marks the token as absent.
     */
    var token: String = NOT_AVAILABLE
    /**
     * Base64 of the token's bytes, with NO_WRAP keeping the result on one line. The sentinel
     * itself is returned unencoded, so callers can still test for it.
     */
    open val tokenEncoded: String
        get() = if (token != NOT_AVAILABLE) {
            Base64.encodeToString(token.toByteArray(), Base64.NO_WRAP)
        } else {
            NOT_AVAILABLE
        }

    val available: Boolean
        get() = (token != NOT_AVAILABLE)

    /**
     * BADGE is skipped because handleNotification never posts on that channel, so it needs no
     * system channel.
     */
    open fun init(context: Context) {
        Channel.values().filter { channel: Channel -> channel != Channel.BADGE }.forEach {
            createNotificationChannel(context, it)
        }
    }

    fun handleNotification(context: Context, notification: Notification) {
        // If POST_NOTIFICATIONS is not granted, the message is dropped silently and nothing is
        // queued for later.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // An empty title or the BADGE channel produces no visible notification at all.
        if (notification.title.isNotEmpty() && notification.channel != Channel.BADGE) {
            // A positive itemId becomes the notification id, so a second message for item 42
            // replaces the first one shown under id 42. Otherwise a random int keeps the message
            // separate from all others.
            val notificationId = if (notification.itemId > 0) notification.itemId else Random().nextInt()
            val notificationManager = NotificationManagerCompat.from(context)
            // Cancels any notification already shown under this id before the new one is posted in
            // its place.
            notificationManager.cancel(notificationId)
            val notificationBuilder = notificationBuilder(context, notification, notificationId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The group key is the username, and the summary uses the same key. Each new
                // message for a user re-posts that user's single summary under id userId.
                notificationBuilder.setGroup(notification.username)
                notificationManager.notify(notificationId, notificationBuilder.build())
                val summaryBuilder = summaryBuilder(context, notification)
                notificationManager.notify(notification.userId, summaryBuilder.build())
            } else {
                notificationManager.notify(notificationId, notificationBuilder.build())
            }
        }
    }

    private fun notificationBuilder(context: Context,
                                    notification: Notification,
                                    notificationId: Int): NotificationCompat.Builder {
        // On N+ the compact HTML mode keeps styled spans. On older versions toString drops the
        // markup and leaves plain text.
        val body: CharSequence = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(notification.transformBody(context), Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(notification.transformBody(context)).toString()
        }
        val notificationBuilder = NotificationCompat.Builder(context, notification.channel.channelName)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.Color_Notification_Accent))
            .setContentTitle(notification.transformTitle(context))
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
        val intent = getOpenIntent(notification.whitelabelId, notification.userId, notification.route)
        val builder = TaskStackBuilder.create(context)
        builder.addNextIntentWithParentStack(intent)
        // Using notificationId as the request code keeps PendingIntents for different
        // notifications distinct, so one notification's extras do not overwrite another's.
        val pendingIntent = builder.getPendingIntent(notificationId, PendingIntent.FLAG_IMMUTABLE)
        notificationBuilder.setContentIntent(pendingIntent)
        return notificationBuilder
    }

    /**
     * The summary has no title or text of its own. Its InboxStyle summary line shows the username,
     * and its group key must match the one set in handleNotification.
     */
    private fun summaryBuilder(context: Context, notification: Notification): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, notification.channel.channelName)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.Color_Notification_Accent))
            .setStyle(NotificationCompat.InboxStyle().setSummaryText(notification.username))
            .setGroup(notification.username)
            .setGroupSummary(true)
            .setAutoCancel(true)

    }

    /**
     * Channels exist only on API 26+. If a channel with the same id already exists it is left as
     * it is, so a changed settingsTitle does not reach channels created earlier.
     */
    fun createNotificationChannel(context: Context, channel: Channel) {
        Log.d("DEV", "createNotificationChannel $channel")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(NotificationManager::class.java)!!
            if (notificationManager.getNotificationChannel(channel.channelName) == null) {
                val notificationChannel = NotificationChannel(channel.channelName,
                                                              context.getString(channel.settingsTitle),
                                                              NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }
    }

    private fun getOpenIntent(whitelabelId: Int, userId: Int, route: Route?): Intent {
        val intent: Intent
        // Example: with a valid session, userId 7 and a current apiUserId of 7, the tap opens
        // content; a userId of 8 opens login instead. A userId of -1 is not tied to a user and
        // opens content whenever the session holds.
        if (LibraryApp.getCurrent().isCurrentSessionValid && !MultitaskingTracker.getInstance().multitaskThresholdExpired()) {
            val currentUser: User? = LibraryApp.getCurrent()?.currentUser
            if (userId == -1) {
                intent = getContentIntent(whitelabelId, userId, route)
            } else {
                if (currentUser != null && userId == currentUser.apiUserId) {
                    intent = getContentIntent(whitelabelId, userId, route)
                } else {
                    intent = getLoginIntent(whitelabelId, userId, route)
                }
            }
        } else {
            intent = getLoginIntent(whitelabelId, userId, route)
        }
        return intent
    }

    private fun getLoginIntent(whitelabelId: Int, userId: Int, route: Route?): Intent {
        val intentBuilder = KoinJavaComponent.get<IntentBuilder>(IntentBuilder::class.java)
        val intent = intentBuilder.openLogin(whitelabelId, userId, route)
        // NEW_TASK together with CLEAR_TASK discards the existing task, so login starts on an
        // empty stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return intent
    }

    private fun getContentIntent(whitelabelId: Int, userId: Int, route: Route?): Intent {
        val intentBuilder = KoinJavaComponent.get<IntentBuilder>(IntentBuilder::class.java)
        val intent = intentBuilder.openContentActivity(whitelabelId, userId, route)
        // CLEAR_TOP with SINGLE_TOP reuses a content activity already in the stack and removes the
        // activities above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }

    abstract fun getVersion(): Int
}
