/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed token is stored on the app's
 * notification controller, and notification settings are re-sent when the session is valid. An
 * incoming message is logged, mapped from its data payload into a notification and passed to that
 * controller.
 */
package com.fendevo.android.core.app.notification

import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.model.Route
import java.util.Date
import org.koin.java.KoinJavaComponent

class FirebaseNotificationService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        DLog.i(
            "Notifications",
            "${javaClass.simpleName}.onNewToken() token:$token"
        )
        // The token is stored even when no valid session exists, but settings are sent only when
        // the session is valid.
        LibraryApp.getCurrent().notificationController.token = token
        if (LibraryApp.getCurrent().isCurrentSessionValid) {
            // The platform creates this service itself, so the repository is fetched through
            // Koin's Java lookup instead of being injected.
            KoinJavaComponent.get<SessionRepository>(SessionRepository::class.java).sendNotificationSettings()
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val logKey = "${javaClass.simpleName}.onMessageReceived() remoteMessage"
        DLog.v("Notifications", "$logKey:$remoteMessage")
        DLog.v("Notifications", "$logKey.messageId:${remoteMessage.messageId}")
        DLog.v(
            "Notifications",
            "$logKey.messageType:${remoteMessage.messageType}"
        )
        DLog.v("Notifications", "$logKey.from:${remoteMessage.from}")
        DLog.v("Notifications", "$logKey.to:${remoteMessage.to}")
        // sentTime is in epoch milliseconds, so wrapping it in Date logs a readable time.
        DLog.v("Notifications", "$logKey.sendTime:${Date(remoteMessage.sentTime)}")
        DLog.v("Notifications", "$logKey.ttl:${remoteMessage.ttl}")
        DLog.v(
            "Notifications",
            "$logKey.collapseKey:${remoteMessage.collapseKey}"
        )
        DLog.v(
            "Notifications",
            "$logKey.priority:${remoteMessage.priority}"
        )
        DLog.v(
            "Notifications",
            "$logKey.originalPriority:${remoteMessage.originalPriority}"
        )
        DLog.v("Notifications", "$logKey.data:${remoteMessage.data}")
        DLog.v(
            "Notifications",
            "$logKey.notification.body:${remoteMessage.notification?.body}"
        )
        DLog.v(
            "Notifications",
            "$logKey.notification.title:${remoteMessage.notification?.title}"
        )

        // Only the data payload feeds the notification, and the notification block's title and
        // body are logged but never used.
        val notificationFactory = NotificationFactory()
        // Missing string keys become empty strings, and missing or non-numeric ids become -1. For
        // example, user_id "42" gives 42, while "abc" or no key gives -1, and a missing route is
        // built from "".
        val notification = notificationFactory.create(
            remoteMessage.data["title"] ?: "",
            remoteMessage.data["body"] ?: "",
            Route.createRoute(remoteMessage.data["route"] ?: ""),
            remoteMessage.data["username"] ?: "",
            remoteMessage.data["alias"] ?: "",
            remoteMessage.data["user_id"]?.toIntOrNull() ?: -1,
            remoteMessage.data["whitelabel_id"]?.toIntOrNull() ?: -1,
            remoteMessage.data["item_id"]?.toIntOrNull() ?: -1,
            remoteMessage.data["channel"] ?: ""
        )

        // Display and routing are left to the app's current controller, with this service as the
        // context.
        LibraryApp.getCurrent().notificationController.handleNotification(
            this, notification
        )
    }
}
