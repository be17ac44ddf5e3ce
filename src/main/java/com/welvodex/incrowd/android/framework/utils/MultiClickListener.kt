/*
 * Example with clicks 3 and intervalMs 400: taps at 0, 300 and 650 ms count 1, 2 and 3 and fire; a
 * pause of 500 ms instead starts over at 1.
 */
package com.welvodex.incrowd.android.framework.utils

import android.os.SystemClock
import android.view.View

/** Calls [onMultiClick] once [clicks] taps came in, each within [intervalMs] of the one before. */
abstract class MultiClickListener(private val clicks: Int, private val intervalMs: Long) : View.OnClickListener {

    private var count = 0
    private var lastClick = 0L

    abstract fun onMultiClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        count = if (now - lastClick <= intervalMs) count + 1 else 1
        lastClick = now
        if (count >= clicks) {
            // Reset before the callback, so the next tap starts a new run even within the
            // interval.
            count = 0
            onMultiClick(v)
        }
    }
}
