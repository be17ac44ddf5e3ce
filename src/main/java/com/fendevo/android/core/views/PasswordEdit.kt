/*
 * Wraps an inflated password cell (label, input field, visibility button, error text) in a
 * FrameLayout and drives it through two properties. The init block applies XML attributes, forces
 * the input into masked mode, makes the button flip isPasswordVisible, and clears error on every
 * text change. Callers get the text through doOnTextChanged or the exposed editInput.
 */
package com.fendevo.android.core.views

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellEditPasswordBinding

class PasswordEdit @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CellEditPasswordBinding.inflate(LayoutInflater.from(context))

    /**
     * The backing field mirrors the error label. The early return skips view updates when the same
     * value is set again, and a blank message hides the label.
     */
    var error: String = ""
        set(value) {
            if (value == field) return
            with(binding.editError) {
                text = value
                isVisible = value.isNotBlank()
            }
            field = value
        }

    /**
     * Visibility is derived from the input type itself, so any other input type counts as hidden.
     */
    var isPasswordVisible: Boolean
        get() = binding.editInput.inputType == VISIBLE_PASSWORD_INPUT_TYPE
        set(value) {
            binding.editInput.inputType = if (value) {
                VISIBLE_PASSWORD_INPUT_TYPE
            } else {
                InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // After the input type changes, this puts the caret back after the last character.
            binding.editInput.setSelection(binding.editInput.length())
            // Full opacity marks the shown state and half opacity the masked one.
            binding.btnPasswordVisibility.alpha = if (value) 1f else 0.5f
        }

    init {
        addView(binding.root)
        initAttrs(attrs)
        // This runs after initAttrs, so the field always starts masked with the button at half
        // opacity.
        isPasswordVisible = false
        binding.btnPasswordVisibility.setOnClickListener {
            isPasswordVisible = !isPasswordVisible
        }
        binding.editInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any edit, typed or set in code, clears the error. For example, an error of "Too
                // short" disappears on the next keystroke.
                error = ""
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun initAttrs(attrs: AttributeSet?) {
        attrs ?: return
        with(context.obtainStyledAttributes(attrs, R.styleable.PasswordEdit)) {
            try {
                binding.editHint.text = getString(R.styleable.PasswordEdit_title).orEmpty()
                binding.editInput.hint = getString(R.styleable.PasswordEdit_hint).orEmpty()
                error = getString(R.styleable.PasswordEdit_error).orEmpty()
            } finally {
                recycle()
            }
        }
    }

    fun doOnTextChanged(action: (value: String) -> Unit) {
        binding.editInput.doOnTextChanged { text, _, _, _ ->
            action(text.toString())
        }
    }

    val editInput get() = binding.editInput

    companion object {
        /** The input type of a shown password; the show/hide toggles set it and compare against it. */
        const val VISIBLE_PASSWORD_INPUT_TYPE = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }
}
