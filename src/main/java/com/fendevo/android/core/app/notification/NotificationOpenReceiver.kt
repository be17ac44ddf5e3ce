/*
 * Responds to a broadcast whose extras carry a whitelabel id, a user id and an optional Route, and
 * starts the matching activity. It makes the same choice as NotificationController.getOpenIntent:
 * with a valid session and an unexpired multitask threshold, a userId of -1 or one equal to the
 * current user opens the content activity. Every other case opens login. Unlike the controller, it
 * starts the activity immediately rather than wrapping it in a PendingIntent.
 */
package com.fendevo.android.core.app.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.MultitaskingTracker
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.model.Route
import org.koin.java.KoinJavaComponent

class NotificationOpenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onReceive() intent:$intent")
        DLog.v(NotificationController.TAG, "${javaClass.simpleName}.onReceive() intent.extras:${intent.extras}")
        // A missing extra defaults to -1; for userId, -1 means the message is not tied to any
        // user.
        var whitelabelId = intent.getIntExtra("incrowd.intent.extra.WHITELABEL_ID", -1)
        var userId = intent.getIntExtra("incrowd.intent.extra.USER_ID", -1)
        // The safe cast gives null for a missing extra or one of another type, instead of
        // throwing.
        val route = intent.getSerializableExtra("incrowd.intent.extra.ROUTE") as? Route
        val validSession = LibraryApp.getCurrent().isCurrentSessionValid
        DLog.d(NotificationController.TAG,
               "${javaClass.simpleName}.onReceive() whitelabelId:$whitelabelId, userId:$userId, route:$route, validSession:$validSession")

        if (validSession && !MultitaskingTracker.getInstance().multitaskThresholdExpired()) {
            val currentUser = LibraryApp.getCurrent()?.currentUser
            if (userId == -1) {
                restartContentActivity(context, whitelabelId, userId, route)
            } else {
                if (currentUser != null && userId == currentUser.apiUserId) {
                    restartContentActivity(context, whitelabelId, userId, route)
                } else {
                    startOpenApp(context, whitelabelId, userId, route)
                }
            }
        } else {
            startOpenApp(context, whitelabelId, userId, route)
        }
    }

    private fun startOpenApp(context: Context, whitelabelId: Int, userId: Int, route: Route?) {
        val intentBuilder = KoinJavaComponent.get<IntentBuilder>(IntentBuilder::class.java)
        val intent = intentBuilder.openLogin(whitelabelId, userId, route)
        // A receiver's context is not an activity, so startActivity needs NEW_TASK. CLEAR_TASK
        // makes login replace whatever task was open.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)

    }

    private fun restartContentActivity(context: Context, whitelabelId: Int, userId: Int, route: Route?) {
        val intentBuilder = KoinJavaComponent.get<IntentBuilder>(IntentBuilder::class.java)
        val intent = intentBuilder.openContentActivity(whitelabelId, userId, route)
        // Brings an existing content activity to the top, clearing the activities above it, rather
        // than creating a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }
}
