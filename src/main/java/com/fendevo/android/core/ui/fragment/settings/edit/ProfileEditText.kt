/*
 * An AppCompatEditText that tracks its own text watchers in a list created on the first add.
 */
package com.fendevo.android.core.ui.fragment.settings.edit

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

// Remembers the text watchers added after construction, so clearTextChangedListeners can remove them.
class ProfileEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var watchers: MutableList<TextWatcher>? = null

    override fun addTextChangedListener(watcher: TextWatcher?) {
        super.addTextChangedListener(watcher)
        if (watcher != null) {
            (watchers ?: mutableListOf<TextWatcher>().also { watchers = it }).add(watcher)
        }
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        super.removeTextChangedListener(watcher)
        // A null or unknown watcher leaves the list unchanged.
        watchers?.remove(watcher)
    }

    fun clearTextChangedListeners() {
        // Iterates over a copy, because removeTextChangedListener removes from watchers during the
        // loop. Going through the override also detaches each watcher from the view.
        watchers?.toList()?.forEach { removeTextChangedListener(it) }
    }
}
