/*
 * Offsets shrink from 25 to 6 pixels over 500 ms and end at 0, so the view comes back to rest.
 */
package com.fendevo.android.core.auth.pin

import android.animation.ObjectAnimator
import android.view.View

/**
 * Shakes the view sideways, to show a refused input.
 */
fun View.shakeIt() {
    ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
        .setDuration(500)
        .start()
}
