package com.fendevo.android.core.ui.fragment.settings.edit

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * EditText of the profile fields that remembers the text watchers added to it, so they can be
 * removed at once. Watchers the base class adds while it is constructed are not counted.
 */
class ProfileEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var watchers: MutableList<TextWatcher>?

    init {
        // Runs after the base constructor, so the watchers it added stay attached.
        watchers = null
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
        super.addTextChangedListener(watcher)
        if (watcher != null) {
            (watchers ?: mutableListOf<TextWatcher>().also { watchers = it }).add(watcher)
        }
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        super.removeTextChangedListener(watcher)
        watchers?.remove(watcher)
    }

    fun clearTextChangedListeners() {
        watchers?.toList()?.forEach { removeTextChangedListener(it) }
    }
}
