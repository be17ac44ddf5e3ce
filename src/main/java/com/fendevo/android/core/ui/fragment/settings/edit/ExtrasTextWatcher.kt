package com.fendevo.android.core.ui.fragment.settings.edit

import android.text.Editable
import android.text.TextWatcher

/**
 * Records the text of one profile field in pendingChanges under key while it differs from the
 * initial value, and drops the entry when the text is back to it.
 */
class ExtrasTextWatcher(
    private val key: String,
    private val initialValue: String,
    private val pendingChanges: HashMap<String, String>
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val value = s?.toString().orEmpty()
        if (value == initialValue) {
            pendingChanges.remove(key)
        } else {
            pendingChanges[key] = value
        }
    }
}
