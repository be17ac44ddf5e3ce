/*
 * Hides a header view while a RecyclerView scrolls forward and shows it again on scroll back,
 * animating the header's translation together with the top margin of the view below so that view
 * fills the freed space. animUp and animDown share one animator and the isUp flag, so a new
 * animation starts only when none is running and the state is the opposite one.
 */
package com.fendevo.android.core.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HideViewScrollListener(
        val viewToHide: View,
        val viewBelow: View,
        private val maxHeight: Int
) : RecyclerView.OnScrollListener() {

    private var animator: ValueAnimator? = null
    /**
     * Set as soon as an animation starts, not when it ends, so more scroll events in the same
     * direction start nothing new.
     */
    private var isUp = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        when {
            // Deltas within 20 pixels either way are ignored, so small jitters don't toggle the
            // header.
            dy > 20 -> animUp()
            dy < -20 -> animDown()
        }
    }

    private fun animDown() {
        if (isUp && animator?.isRunning != true) {
            animator = ValueAnimator.ofInt(0, maxHeight).apply {
                addUpdateListener {
                    val currentHeight = it.animatedValue as Int

                    val layoutParams: ViewGroup.MarginLayoutParams =
                            viewBelow.layoutParams as ViewGroup.MarginLayoutParams

                    layoutParams.topMargin = currentHeight

                    viewBelow.layoutParams = layoutParams
                    viewToHide.translationY = currentHeight.toFloat() - maxHeight
                    viewBelow.requestLayout()

                }

                start()
            }
            isUp = false
        }
    }

    private fun animUp() {
        if (!isUp && animator?.isRunning != true) {
            // With maxHeight 100 the value runs from 100 to 0: the margin below shrinks from 100
            // to 0 and translationY goes from 0 to -100, moving the header fully above its place.
            animator = ValueAnimator.ofInt(maxHeight, 0).apply {
                addUpdateListener {
                    val currentHeight = it.animatedValue as Int

                    val layoutParams: ViewGroup.MarginLayoutParams =
                            viewBelow.layoutParams as ViewGroup.MarginLayoutParams

                    layoutParams.topMargin = currentHeight
                    viewBelow.layoutParams = layoutParams
                    viewToHide.translationY = currentHeight.toFloat() - maxHeight
                    viewBelow.requestLayout()

                }

                start()
            }
            isUp = true
        }
    }
}
