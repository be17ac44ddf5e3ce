/*
 * Several watchers can share one pendingChanges map, each under its own key, so the map ends up
 * holding exactly the edited fields. A null Editable is treated as empty text, which removes the
 * key when initialValue is empty.
 */
package com.fendevo.android.core.ui.fragment.settings.edit

import android.text.Editable
import android.text.TextWatcher

// Keeps key -> text in pendingChanges while the text differs from initialValue.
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
