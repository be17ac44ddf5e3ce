package com.fendevo.android.core.ui.fragment.settings.edit

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText

/**
 * Limits the length of the text in an EditText
 *
 * @param editText where to apply the filters
 * @param maxLength the allowed length
 */
class CharacterCountWatcher constructor(
    public val editText: EditText,
    private val maxLength: Int
) : TextWatcher {

    private val threshold // 80% of the allowed length
            : Int

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}

    init {
        // Appends to the filters already set instead of replacing them, so they all stay active.
        editText.filters = editText.filters + InputFilter.LengthFilter(maxLength)
        // A negative maxLength counts as 0. For example, 50 gives 40, and 7 gives 5.6, truncated
        // to 5.
        threshold = (Math.max(0, maxLength) * 0.8).toInt()
    }
}
