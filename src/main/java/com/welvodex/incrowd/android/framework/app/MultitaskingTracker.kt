/*
 * Counts started activities to tell when the whole app is in the background, and stamps that
 * moment with the monotonic elapsed-realtime clock. Every activity start and stop must be
 * reported; multitaskThresholdExpired then compares the time since the stamp with the configured
 * timeout.
 */
package com.welvodex.incrowd.android.framework.app

import android.app.Activity
import android.os.SystemClock

/**
 * Tracks how long the app has been in the background, measured from the stop of its last started
 * activity, against LibraryGlobals.MULTITASK_TIMEOUT_SECONDS.
 */
class MultitaskingTracker private constructor() {

    private var startedActivities = 0
    /**
     * Zero means not in the background: either nothing has stopped yet, or an activity has started
     * since.
     */
    private var backgroundSince = 0L

    fun activityStarted(activity: Activity) {
        startedActivities++
        backgroundSince = 0L
    }

    fun activityStopped(activity: Activity) {
        // Clamped at zero, so a stop without a matching start cannot drive the count negative.
        if (startedActivities > 0) startedActivities--
        if (startedActivities == 0) backgroundSince = SystemClock.elapsedRealtime()
    }

    /**
     * True when the app has been in the background longer than the configured timeout.
     */
    fun multitaskThresholdExpired(): Boolean {
        val timeout = LibraryApp.getGlobals().MULTITASK_TIMEOUT_SECONDS
        if (timeout == LibraryGlobals.TIMEOUT_NEVER || startedActivities > 0 || backgroundSince == 0L) {
            return false
        }
        // Seconds to milliseconds: with a timeout of 30 the app must stay away more than 30000 ms,
        // and exactly 30000 still returns false.
        return SystemClock.elapsedRealtime() - backgroundSince > timeout * 1000L
    }

    companion object {
        private val instance = MultitaskingTracker()

        @JvmStatic
        fun getInstance(): MultitaskingTracker = instance
    }
}
