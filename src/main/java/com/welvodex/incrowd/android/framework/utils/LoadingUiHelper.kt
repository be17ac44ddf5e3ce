/*
 * Drives a loading overlay through a ViewLceBinding, which provides a container, a progress
 * indicator and a text label. Callers set the label text and visibility, toggle the progress
 * indicator, and fade or snap the whole container in or out.
 */
package com.welvodex.incrowd.android.framework.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.fendevo.android.core.databinding.ViewLceBinding

class LoadingUiHelper(private val binding: ViewLceBinding) {
    fun setLoadingText(text: String?) {
        binding.lceText.setText(text)
    }

    fun setLoadingText(stringId: Int) {
        binding.lceText.setText(stringId)
    }

    fun showLoadingText(visible: Boolean){
        binding.lceText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showProgress(visible: Boolean) {
        // INVISIBLE keeps the progress indicator's layout space when hidden, unlike the text
        // label, which collapses with GONE.
        binding.lceProgress.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun show(show: Boolean, animated: Boolean) {
        if (animated) {
            // The container is made visible before fading so a fade-in can be seen; GONE is
            // applied only after a fade-out ends.
            binding.lceContainer.visibility = View.VISIBLE
            binding.lceContainer.animate().alpha(if (show) 1f else 0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.lceContainer.visibility = if (show) View.VISIBLE else View.GONE
                    }
                })
        } else {
            binding.lceContainer.visibility = if (show) View.VISIBLE else View.GONE
            // Alpha is set with the visibility so that a later animated show or hide starts from a
            // matching opacity.
            binding.lceContainer.alpha = if (show) 1f else 0f
        }
    }
}
