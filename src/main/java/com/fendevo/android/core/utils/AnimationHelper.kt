/*
 * Shared fades and bottom slides that leave the view VISIBLE when shown and GONE when hidden; both
 * take their length from the platform's medium animation time.
 */
package com.fendevo.android.core.utils

import android.content.Context
import android.view.View

/**
 * Show and hide animations for whole views.
 */
object AnimationHelper {

    /**
     * Fades [view] in (made visible first) or out (made gone at the end); [onEnd] runs when the
     * animation ends.
     */
    @JvmStatic
    @JvmOverloads
    fun showFade(context: Context?, view: View, show: Boolean, onEnd: (() -> Unit)? = null) {
        // A running animation is cancelled first, and its end action then does not run, so an
        // earlier hide cannot set GONE after this show.
        view.animate().cancel()
        if (show) {
            // Only a hidden view is reset to transparent; a visible one fades from its current
            // alpha, so reversing a half-done fade does not jump.
            if (view.visibility != View.VISIBLE) view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate()
            .alpha(if (show) 1f else 0f)
            .setDuration(duration(context))
            .withEndAction {
                if (!show) view.visibility = View.GONE
                onEnd?.invoke()
            }
    }

    /**
     * Slides [view] in from the bottom edge, or out through it (made gone at the end).
     */
    @JvmStatic
    fun showSlideBottom(context: Context?, view: View, show: Boolean) {
        view.animate().cancel()
        // Before layout the height is 0, so the screen height is used as the slide distance.
        val distance = (if (view.height > 0) view.height else view.resources.displayMetrics.heightPixels).toFloat()
        if (show) {
            if (view.visibility != View.VISIBLE) view.translationY = distance
            view.visibility = View.VISIBLE
        }
        view.animate()
            .translationY(if (show) 0f else distance)
            .setDuration(duration(context))
            .withEndAction { if (!show) view.visibility = View.GONE }
    }

    private fun duration(context: Context?): Long =
        context?.resources?.getInteger(android.R.integer.config_mediumAnimTime)?.toLong() ?: 400L
}
