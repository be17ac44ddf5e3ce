/*
 * Feeds pushes straight into FirebaseNotificationService and checks the notifications posted and
 * where their taps lead. A push is shown only when it has a title and is not on the badge channel.
 * Its tap opens the message in BottomNavActivity when a session is signed in and LoginActivity
 * otherwise, both carrying the route.
 */
package com.fendevo.android.core.app.notification

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.AppTest
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.ui.activities.BottomNavActivity
import com.fendevo.android.core.ui.activities.LoginActivity
import com.fendevo.android.core.ui.fragment.item.message.MessageDetailsFragment
import com.google.firebase.messaging.RemoteMessage
import com.welvodex.incrowd.android.framework.app.LibraryApp
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : AppTest() {
    private val app get() = LibraryApp.getCurrent()
    /**
     * Created on first use, which in each test comes after the permission grant and signIn.
     */
    private val service by lazy { Robolectric.setupService(FirebaseNotificationService::class.java) }
    private val shown get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * Every field a push carries; each test varies it by overriding single keys with +.
     */
    private val news = mapOf("title" to "New <b>post</b>", "body" to "Hello\nall", "alias" to "Anna", "route" to "menu/10/item/102",
        "username" to "demo", "user_id" to "1", "whitelabel_id" to "1", "item_id" to "102", "channel" to "default")

    private fun push(data: Map<String, String> = news) = service.onMessageReceived(RemoteMessage.Builder("app").setData(data).build())

    /**
     * The message notification, leaving out the group summary; single fails unless exactly one is
     * shown.
     */
    private val pushed get() = shown.single { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
    private fun opened() = shadowOf(pushed.contentIntent).savedIntent

    private fun assertOpens(screen: Class<*>, intent: Intent) {
        assertEquals(screen.name, intent.component!!.className)
        assertEquals(news["route"], intent.getSerializableExtra("incrowd.intent.extra.ROUTE").toString())
    }

    @Before
    fun allowNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @Test
    fun receivingAPush() {
        signIn()
        service.onNewToken("token-1")
        assertEquals("token-1", app.notificationController.token)
        // The token reaches the server in the background, so the stored record is polled with the
        // session's token.
        waitFor("the token on the server") {
            val connection = URL(LibraryApp.getGlobals().API_URL + "session/notification").openConnection() as HttpURLConnection
            connection.setRequestProperty("Session-Token", app.currentSession.sessionToken)
            ObjectMapper().readTree(connection.inputStream).path("item").toString() == """{"token":"dG9rZW4tMQ==","enabled":true,"version":2,"platform":"android"}"""
        }
        push(news + ("title" to ""))
        push(news + ("channel" to "badge"))
        // Neither the push without a title nor the one on the badge channel posts anything.
        assertTrue(shown.isEmpty())
        push()
        // The title loses its markup and the text is prefixed with the alias. The channel is the
        // push's channel, and the group is its username.
        with(pushed) { assertEquals(listOf("New post", "Anna: Hello\nall", "default", "demo"), listOf("title", "text").map { extras.getCharSequence("android.$it").toString() } + channelId + group) }
        // Two notifications now, the message and its group summary, both in the user's group.
        assertEquals(listOf("demo", "demo"), shown.map { it.group })
    }

    @Test
    fun openingAPush() {
        signIn()
        push()
        val content = Robolectric.buildActivity(BottomNavActivity::class.java, opened()).setup().get()
        waitFor("the pushed message") { (content.currentFragment as? MessageDetailsFragment)?.isResumed == true }
        // Without a session the same push opens LoginActivity, still carrying the route and the
        // user id of the push.
        app.setSession(null)
        push()
        assertOpens(LoginActivity::class.java, opened())
        assertEquals(1, opened().getIntExtra("incrowd.intent.extra.USER_ID", -1))
        // the receiver's broadcast: the content only for the signed-in user
        signIn()
        // User 1 is the signed-in one and gets the content; user 2 is sent to login.
        for ((user, screen) in listOf(1 to BottomNavActivity::class.java, 2 to LoginActivity::class.java)) {
            NotificationOpenReceiver().onReceive(app, Intent().putExtra("incrowd.intent.extra.USER_ID", user)
                .putExtra("incrowd.intent.extra.ROUTE", Route.createRoute(news["route"])))
            assertOpens(screen, shadowOf(app).nextStartedActivity)
        }
    }
}
