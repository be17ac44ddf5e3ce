package com.fendevo.android.core

import android.os.Looper
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.ApiServer
import standin.keystore.AndroidKeyStoreProvider

/**
 * Base of the tests: the app is created from the manifest (com.fendevo.android.core.app.App) and talks to a fresh
 * stand-in API server, started in-process on the port of assets/app.properties.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun startServer() {
        server?.stop()
        server = ApiServer.start()
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Runs the main looper until the condition holds, while background work (network, database) goes on. */
    protected fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    companion object {
        private var server: ApiServer? = null

        /** The device's part: its Android Keystore, before the app is created. */
        @BeforeClass
        @JvmStatic
        fun installDevice() {
            AndroidKeyStoreProvider.install()
        }
    }
}
