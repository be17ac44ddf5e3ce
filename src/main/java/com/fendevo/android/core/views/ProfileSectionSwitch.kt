/*
 * Builds a settings row that ends in a SwitchCompat: a FrameLayout hosts the inflated layout, and
 * init pushes XML attributes through the public setters. Title and subtitle hide when blank, and
 * the icon can be hidden or replaced. The switch's checked state is not held in this class;
 * callers read it and listen to it through switch.
 */
package com.fendevo.android.core.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellProfileSectionSwitchBinding

class ProfileSectionSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CellProfileSectionSwitchBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // When the view is constructed from code, nothing is read and the layout defaults remain.
        attrs ?: return
        with(context.obtainStyledAttributes(attrs, R.styleable.ProfileSectionSwitch)) {
            try {
                title = getString(R.styleable.ProfileSectionSwitch_pss_title).orEmpty()
                subtitle = getString(R.styleable.ProfileSectionSwitch_pss_subtitle).orEmpty()
                setImage(getDrawable(R.styleable.ProfileSectionSwitch_pss_imageSrc))
                // The icon stays visible unless the attribute is false, so a missing imageSrc
                // leaves a visible icon with no drawable.
                isImageVisible = getBoolean(R.styleable.ProfileSectionSwitch_pss_isImageVisible, true)
            } finally {
                recycle()
            }
        }
    }

    var title: String
        set(value) {
            binding.title.text = value
            binding.title.isVisible = value.isNotBlank()
        }
        get() {
            return binding.title.text.toString()
        }

    var subtitle: String
        set(value) {
            binding.subtitle.text = value
            // A blank subtitle, such as "", is removed from the layout, so the row shows only the
            // title.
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

    fun setImage(imageDrawable: Drawable?) {
        binding.icon.setImageDrawable(imageDrawable)
    }

    /**
     * Callers set the checked state and listeners on this view directly.
     */
    val switch: SwitchCompat get() = binding.notificationToggle

}
