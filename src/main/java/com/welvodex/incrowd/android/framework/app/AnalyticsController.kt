/*
 * Single shared instance that writes one debug log line for each activity start, activity stop,
 * screen or event; ContentFragmentActivity reports every start and stop here.
 */
package com.welvodex.incrowd.android.framework.app

import android.app.Activity
import com.welvodex.android.cdac.utils.DLog

/**
 * Records screens and events of the user's session. No analytics backend is configured, so the
 * records go to the debug log.
 */
class AnalyticsController private constructor() {

    fun activityStarted(activity: Activity) {
        DLog.d(TAG, "start ${activity.javaClass.simpleName}")
    }

    fun activityStopped(activity: Activity) {
        DLog.d(TAG, "stop ${activity.javaClass.simpleName}")
    }

    fun trackScreen(name: String) {
        DLog.d(TAG, "screen $name")
    }

    fun trackEvent(category: String, action: String, label: String?, value: String?) {
        DLog.d(TAG, "event $category/$action label=$label value=$value")
    }

    companion object {
        private const val TAG = "AnalyticsController"
        /**
         * Created when the companion is initialised and never replaced, so all callers share it.
         */
        private val instance = AnalyticsController()

        @JvmStatic
        fun getInstance(): AnalyticsController = instance
    }
}
