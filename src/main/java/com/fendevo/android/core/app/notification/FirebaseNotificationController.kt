/*
 * Firebase-backed notification controller that reports version 2, runs the base initialisation and
 * then asks for the FCM registration token asynchronously.
 */
package com.fendevo.android.core.app.notification

import android.content.Context
import com.welvodex.android.cdac.utils.DLog
import com.google.firebase.messaging.FirebaseMessaging

class FirebaseNotificationController : NotificationController() {
    override fun getVersion(): Int = 2

    override fun init(context: Context) {
        super.init(context)
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            DLog.d(
                "Notifications",
                "${javaClass.simpleName} instanceId token->$token"
            )
            // This runs in the success callback, so the token is set some time after init has
            // returned.
            this.token = token
        }
    }
}
