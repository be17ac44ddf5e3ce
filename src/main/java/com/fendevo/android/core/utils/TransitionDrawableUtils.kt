/*
 * Keeps the last requested state so a TransitionDrawable is animated only on a real change, each
 * run lasting 500 ms.
 */
package com.fendevo.android.core.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable

/**
 * Drives a TransitionDrawable (e.g. a background): setting [transited] to true runs the
 * transition forwards, false runs it back. Other drawables are left alone.
 */
class TransitionDrawableUtils(private val drawable: Drawable?) {

    var transited: Boolean = false
        set(value) {
            // Setting the same value again does nothing, so it never restarts a running
            // transition.
            if (field == value) return
            field = value
            val transition = drawable as? TransitionDrawable ?: return
            if (value) transition.startTransition(DURATION) else transition.reverseTransition(DURATION)
        }

    companion object {
        private const val DURATION = 500
    }
}
