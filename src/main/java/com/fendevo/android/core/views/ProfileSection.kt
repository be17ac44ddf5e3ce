/*
 * Builds a settings-style row from an inflated layout with title, subtitle, icon and arrow, hosted
 * in a FrameLayout. XML attributes are read once in init and pushed through the same public
 * setters callers use, so the text and visibility rules apply the same way from both. The
 * properties read and write the child views directly and keep no separate stored state.
 */
package com.fendevo.android.core.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellProfileSectionBinding

class ProfileSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CellProfileSectionBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // When the view is constructed from code without attributes, the layout's defaults stay
        // untouched.
        attrs ?: return
        with(context.obtainStyledAttributes(attrs, R.styleable.ProfileSection)) {
            try {
                title = getString(R.styleable.ProfileSection_ps_title).orEmpty()
                subtitle = getString(R.styleable.ProfileSection_ps_subtitle).orEmpty()
                // A missing attribute yields null, which clears the icon's drawable.
                setImage(getDrawable(R.styleable.ProfileSection_ps_imageSrc))
                // The icon and arrow default to visible unless the attribute sets false.
                isImageVisible = getBoolean(R.styleable.ProfileSection_ps_isImageVisible, true)
                isArrowVisible = getBoolean(R.styleable.ProfileSection_ps_isArrowVisible, true)
            } finally {
                recycle()
            }
        }
    }

    var title: String
        set(value) {
            binding.title.text = value
            // Blank text, such as "" or "  ", removes the title from the layout, and any other
            // text shows it again.
            binding.title.isVisible = value.isNotBlank()
        }
        get() {
            return binding.title.text.toString()
        }

    var subtitle: String
        set(value) {
            binding.subtitle.text = value
            binding.subtitle.isVisible = value.isNotBlank()
        }
        get() {
            return binding.subtitle.text.toString()
        }

    var isImageVisible: Boolean
        get() = binding.icon.isVisible
        set(value) {
            binding.icon.isVisible = value
        }

    var isArrowVisible: Boolean
        get() = binding.arrow.isVisible
        set(value) {
            binding.arrow.isVisible = value
        }

    fun setImage(imageDrawable: Drawable?) {
        binding.icon.setImageDrawable(imageDrawable)
    }

    /**
     * This is the raw icon view. Changes made through it are seen by isImageVisible, whose getter
     * reads the view.
     */
    val image: ImageView get() = binding.icon

    val subtitleView: TextView get() = binding.subtitle

}
