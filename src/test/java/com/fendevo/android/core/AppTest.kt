/*
 * Shared harness of the Robolectric tests. Before each test it replaces the API server. When the
 * port differs from the default, it also points the app's API URL at the new server and restarts
 * dependency injection. After each test it stops Koin and fails on exceptions that other threads
 * threw meanwhile. waitFor drives the main looper while background threads work, and signIn stores
 * a logged-in demo user and opens the content activity.
 */
package com.fendevo.android.core

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.domain.styling.StylingRepository
import com.fendevo.android.core.ui.activities.BottomNavActivity
import com.welvodex.incrowd.android.framework.app.LibraryApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.ApiServer
import standin.keystore.AndroidKeyStoreProvider
import java.nio.file.Paths

/**
 * Base of the tests: the app is created from the manifest (com.fendevo.android.core.app.App) and talks to a fresh
 * stand-in API server, started in-process on the port of assets/app.properties (or -Dstandin.port, so that
 * several runs can share a machine).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun startServer() {
        // The server is held across tests, so the one from the previous test is stopped only here.
        server?.stop()
        val port = System.getProperty("standin.port")?.toInt() ?: ApiServer.DEFAULT_PORT
        server = ApiServer.start(port, Paths.get("stubs", "server", "seed"))
        if (port != ApiServer.DEFAULT_PORT) {
            LibraryApp.getGlobals().run {
                API_URL = API_URL.replace(":${ApiServer.DEFAULT_PORT}/", ":$port/")
            }
            // The app built its network clients at start; build them again on the moved URLs.
            stopKoin()
            LibraryApp.getCurrent().startDi()
        }
    }

    /** The stand-in API server of this test. */
    protected val apiServer: ApiServer get() = server!!

    @After
    fun stopApp() {
        // Frees Koin's global context, so the next test's application can start it again.
        stopKoin()
        // Failing here marks this test failed rather than a later one.
        failOnUncaught()
    }

    /** Runs the main looper until the condition holds, while background work (network, database) goes on. */
    protected fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // Wall-clock deadline. The condition is checked before the deadline, so it gets at least
        // one check even with timeoutMs 0.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Runs everything queued on the main looper, which Robolectric otherwise holds back.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The texts of the shown text views under view. */
    fun texts(view: View): List<String> = when {
        // A view that is not VISIBLE hides its whole subtree; texts come depth-first in child
        // order.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Resolves from Koin's global context, so it works only while Koin is started.
     */
    protected inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    /**
     * What LoginActivity leaves behind after the user chose the demo workspace and logged in: the workspace and
     * its styling stored, the session and user set; then the content activity opens as after loading.
     */
    protected fun signIn(userName: String = "demo", password: String = "demo123"): BottomNavActivity {
        val app = LibraryApp.getCurrent()
        // Blocks until each step ends, in this order: whitelabel, styling, the styler's values,
        // then the login that sets the session read below.
        runBlocking {
            get<StylingRepository>().loadWhitelabel("demo")
            get<StylingRepository>().loadStyling(true)
            LibraryApp.getStyler().prepareValues()
            get<SessionRepository>().login(userName, password)
        }
        // A user stored by an earlier call is reused, not created twice.
        val user = app.userStorage.getUser(userName) ?: app.userStorage.createUser(userName)
        user.apiUserId = app.currentSession.userId
        user.apiWhitelabelId = app.currentSession.whitelabelId
        user.password = password
        app.currentUser = user
        val intent = get<IntentBuilder>().openContentActivity(user.apiWhitelabelId, user.apiUserId, null)
        return Robolectric.buildActivity(BottomNavActivity::class.java, intent).setup().get()
    }

    companion object {
        /**
         * Kept in the companion so it outlives the test instance, which JUnit creates anew for
         * each test.
         */
        private var server: ApiServer? = null

        /** What other threads threw and nothing caught, since the last check. */
        private val uncaught = mutableListOf<Pair<String, Throwable>>()

        /**
         * The device's part, before the app is created: its Android Keystore; and a default handler for uncaught
         * exceptions, which Crashlytics chains to. Robolectric binds Firebase Sessions' lifecycle service to a null
         * binder, so sending it the lifecycle events throws on a Firebase background thread; without a handler that
         * ends the process. That failure is let pass, and so is background work left from a test that reaches Koin after
         * the test stopped it (the app never stops Koin); anything else fails the test at its end ([failOnUncaught]).
         */
        @BeforeClass
        @JvmStatic
        fun installDevice() {
            AndroidKeyStoreProvider.install()
            // Replaces any earlier default handler for the whole JVM. Recording happens under the
            // list's lock because the handler runs on the failing thread.
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                if (!isFirebaseSessionsWithoutService(thread, e) && !isKoinStoppedByTest(e)) synchronized(uncaught) { uncaught += thread.name to e }
            }
        }

        /**
         * The NullPointerException of Messenger.send on the null binder, from SessionLifecycleClient.sendMessageToServer
         * on a "Firebase Background Thread".
         */
        private fun isFirebaseSessionsWithoutService(thread: Thread, e: Throwable): Boolean {
            if (e !is NullPointerException || !thread.name.startsWith("Firebase Background Thread")) return false
            // Example: a trace of Messenger.send then SessionLifecycleClient.sendMessageToServer
            // gives sender 1, and the one frame above it is Messenger, so it matches; sender 0 or
            // -1 does not.
            val sender = e.stackTrace.indexOfFirst {
                it.className == "com.google.firebase.sessions.SessionLifecycleClient" && it.methodName == "sendMessageToServer"
            }
            return sender > 0 && e.stackTrace.take(sender).all { it.className == "android.os.Messenger" }
        }

        /** The app starts Koin before any work of its own, so only a test's stop leaves it unstarted. */
        private fun isKoinStoppedByTest(e: Throwable) =
            e is IllegalStateException && e.message == "KoinApplication has not been started"

        /** Fails with what other threads threw during the test (or after the one before it ended). */
        private fun failOnUncaught() {
            // Copied and cleared under one lock, so a throw arriving meanwhile lands in either
            // this check or the next, never lost or doubled.
            val thrown = synchronized(uncaught) { uncaught.toList().also { uncaught.clear() } }
            if (thrown.isEmpty()) return
            val (thread, first) = thrown.first()
            // The first throwable becomes the cause and the others are attached as suppressed
            // errors, so one failure reports all of them.
            throw AssertionError("Uncaught in $thread: $first", first).apply {
                thrown.drop(1).forEach { (other, e) -> addSuppressed(AssertionError("Uncaught in $other: $e", e)) }
            }
        }
    }
}
