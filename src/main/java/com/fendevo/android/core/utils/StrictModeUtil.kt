/*
 * Turns on StrictMode: every thread-policy violation is logged, and VM-policy violations are
 * detected on API 28 and up through a filtering listener, below API 26 with detectAll, and not at
 * all on API 26 and 27.
 */
package com.fendevo.android.core.utils

import android.os.Build
import android.os.StrictMode
import android.os.strictmode.Violation
import com.welvodex.android.cdac.utils.DLog
import java.util.concurrent.Executors

fun enableStrictMode() {
    StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog()
            .build())
    val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        builder.detectAllExcept("android.os.StrictMode.onUntaggedSocket")
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        builder.detectAll()
    }
    StrictMode.setVmPolicy(builder.build())
}

fun StrictMode.VmPolicy.Builder.detectAllExcept(
        ignoredViolationMethod: String,
        justVerbose: Boolean = true
): StrictMode.VmPolicy.Builder {
    // Violations go to a new single-thread executor created on each call; penaltyListener exists
    // only from API 28, matching the P check in enableStrictMode.
    return detectAll().penaltyListener(Executors.newSingleThreadExecutor())
    { violation -> filter(violation, ignoredViolationMethod, justVerbose) }
}

private fun filter(violation: Violation, ignoredViolationMethod: String, justVerbose: Boolean) {
    // The ignored name is a class plus method, as "android.os.StrictMode.onUntaggedSocket".
    if (violation.stackTrace.firstOrNull()?.let { "${it.className}.${it.methodName}" } != ignoredViolationMethod) {
        if (justVerbose) {
            DLog.i("StrictMode", violation.toString())
        }
    }
}
