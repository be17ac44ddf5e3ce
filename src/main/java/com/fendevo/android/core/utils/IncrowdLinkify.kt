/*
 * Rebuilds a TextView's text with links. Platform Linkify types come from the mask, then optional
 * hashtags are added. Every URL span is then swapped for a ListenerSpan that gives the optional
 * listener first refusal and otherwise opens the link. The movement method is set so the spans
 * receive taps.
 */
package com.fendevo.android.core.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import java.util.regex.Pattern

// Linkify masks plus HASHTAGS ("#tag" -> "hashtag://tag"); link clicks go to the listener first, then open as usual.
object IncrowdLinkify {

    /**
     * A bit outside Linkify.ALL; it is masked off before the platform call.
     */
    const val HASHTAGS = 0x20

    private val hashtagPattern = Pattern.compile("#(\\w+)")

    fun interface OnClickListener {
        /** Returns true when the click on [url] was handled. */
        fun onClick(url: String): Boolean
    }

    @JvmStatic
    fun linkify(textView: TextView) {
        linkify(textView, Linkify.ALL, null)
    }

    @JvmStatic
    fun linkify(textView: TextView, mask: Int, listener: OnClickListener?) {
        val text = SpannableString(textView.text)
        // A mask of 0 keeps the links already in the text and adds none.
        Linkify.addLinks(text, mask and Linkify.ALL)
        if (mask and HASHTAGS != 0) {
            Linkify.addLinks(text, hashtagPattern, "hashtag://", null) { match, _ -> match.group(1) }
        }
        // Covers spans that were already in the text as well as the new ones; each keeps its
        // original range.
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(ListenerSpan(span, listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private class ListenerSpan(
        private val span: URLSpan,
        private val listener: OnClickListener?
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // A null listener, or one returning false, falls back to the span's normal opening.
            if (listener?.onClick(span.url) != true) span.onClick(widget)
        }
    }
}
