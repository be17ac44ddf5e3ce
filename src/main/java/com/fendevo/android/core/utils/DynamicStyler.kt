/*
 * Applies colors, fonts, text sizes and tints from a stored theme to Android views at runtime.
 * prepareValues must run first: it loads colors, styles, fonts and color arrays from
 * StylingLocalDataSource into companion lists shared by every instance, and each lookup afterwards
 * reads those lists. styleContainerViews walks a view tree, collects views whose tag names a
 * style, and routes each one to the styleView overload for its widget type. Each overload resolves
 * the style by id and changes only the properties whose hex value is non-empty, so unset theme
 * fields leave the view's own look in place.
 */
package com.fendevo.android.core.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.fendevo.android.core.data.styling.local.StylingLocalDataSource
import com.fendevo.android.core.database.models.styling.Style
import java.io.File

class DynamicStyler(
    private val local: StylingLocalDataSource,
    private val isSingleApp: Boolean
) {

    /**
     * Each list is cleared before refilling, so a second call replaces the loaded theme rather
     * than appending to it.
     */
    suspend fun prepareValues() {
        // Colors with an empty hex are dropped; the rest are parsed once here, and
        // Color.parseColor throws on a malformed value.
        val colors = local.loadColors()
            .filter { it.hex.isNotEmpty() }
            .map { ColorParsed(it.id, it.hex, getColor(it.hex)) }
        dynamicColors.clear()
        dynamicColors.addAll(colors)

        val styles = local.loadStyles()
        dynamicStyles.clear()
        dynamicStyles.addAll(styles)

        val fonts = local.loadFonts().map {
            // Font files are read from the app's files directory under unzipped/themekit/Fonts,
            // keyed by each record's filename.
            val fontFile = File(LibraryApp.getCurrent().filesDir, "unzipped/themekit/Fonts" + File.separator + it.filename)
            FontParsed(
                it.id,
                Typeface.createFromFile(fontFile)
            )
        }
        dynamicFonts.clear()
        dynamicFonts.addAll(fonts)

        with(local.loadColorArrays()) {
            dynamicColorArrays.clear()
            dynamicColorArrays.addAll(this.map { ColorArrayParsed(it.id, it.hexColors) })
        }
    }

    /**
     * Returns the first parsed color whose id matches, or null when prepareValues has not loaded
     * that id.
     */
    fun getStyledColor(colorTag: String): Int? = dynamicColors.find { it.id == colorTag }?.color

    fun getStyledColorValue(colorTag: String): String? = dynamicColors.find { it.id == colorTag }?.value

    /**
     * Does nothing unless isSingleApp is true; the other public methods do not check this flag.
     */
    fun styleContainerViews(container: View) {
        if(!isSingleApp) return
        val taggedViews = getViewsWithTag(container)
        for (taggedView in taggedViews) {
            // Order matters because the first matching branch wins: SwitchCompat is a Button, and
            // Button and EditText are TextViews, so subclasses are listed before their parents.
            // RecyclerViews reached here pass no force flag, so their overload returns at once.
            when (val view = taggedView.view) {
                is RecyclerView -> styleView(view, taggedView.tag)
                is SwitchCompat -> styleView(view, taggedView.tag)
                is TextInputLayout -> styleView(view, taggedView.tag)
                is ProgressBar -> styleView(view, taggedView.tag)
                is Toolbar -> styleView(view, taggedView.tag)
                is Button -> styleView(view, taggedView.tag)
                is EditText -> styleView(view, taggedView.tag)
                is TextView -> styleView(view, taggedView.tag)
                else -> styleView(view, taggedView.tag)
            }
        }
    }

    /**
     * An empty style tag, or one with no loaded style, leaves the view untouched.
     */
    fun styleView(view: TextView, styleTag: String) {
        val style = getStyle(styleTag) ?: return
        getFont(style)?.typeface?.let { view.typeface = it }
        style.textHex.exceptEmpty(
            {
                // With no textHex, the color comes from the style named by the view's own tag: a
                // tag style with tint "#336699" gives that color, otherwise black.
                val tagStyle = getStyle(view.tag?.toString().orEmpty())
                view.setTextColor(
                    if (tagStyle != null && tagStyle.tintHex.isNotEmpty()) getColor(tagStyle.tintHex) else Color.BLACK
                )
            },
            { textHex -> view.setTextColor(getColor(textHex)) }
        )
        style.linkHex.exceptEmpty { linkHex ->
            view.compoundDrawableTintList = getColorStateList(linkHex)
            view.setLinkTextColor(getColor(linkHex))
        }
        // Sizes are in sp and applied only when positive, so zero keeps the layout's size.
        if(style.fontSize > 0)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.toFloat())
    }

    fun styleView(view: Button, styleTag: String) {
        val style = getStyle(styleTag) ?: return
        getFont(style)?.typeface?.let { view.typeface = it }
        // Unlike the TextView overload, an empty textHex leaves the current text color.
        style.textHex.exceptEmpty { textHex -> view.setTextColor(getColor(textHex)) }
        style.linkHex.exceptEmpty { linkHex ->
            view.compoundDrawableTintList = getColorStateList(linkHex)
            view.setLinkTextColor(getColor(linkHex))
        }
        style.backgroundHex.exceptEmpty { backgroundHex ->
            view.backgroundTintList = getColorStateList(backgroundHex)
        }
        if(style.fontSize > 0)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.toFloat())
    }

    fun styleView(view: Toolbar, styleTag: String){
        val style = getStyle(styleTag) ?: return
        val font = getFont(style)?.typeface
        if(font != null) {
            // Only the title view gets the font
            for (child in view.children) {
                // Only the first child TextView whose text equals the toolbar title gets the font.
                if(child is TextView && child.text == view.title){
                    child.typeface = font
                    break
                }
            }
        }
        style.backgroundHex.exceptEmpty { backgroundHex ->
            view.backgroundTintList = getColorStateList(backgroundHex)
        }
    }

    fun styleView(view: RecyclerView, styleTag: String, isForceStyle: Boolean = false) {
        if(!isForceStyle) return
        val style = getStyle(styleTag) ?: return
        // Dividers are handled only for linear layouts.
        if(view.layoutManager !is LinearLayoutManager) return

        var dividerItemDecoration: DividerItemDecorator? = null
        // Scanning from the last decoration down to index 0 leaves the lowest-index divider in the
        // variable: dividers at 1 and 3 end with the one at 1.
        for (i in view.itemDecorationCount - 1 downTo 0) {
            val itemDecoration = view.getItemDecorationAt(i)
            if (itemDecoration is DividerItemDecorator) {
                dividerItemDecoration = itemDecoration
            }
        }
        // A separator color replaces the found divider with a new one in that color; with no
        // separator color, the found divider is kept and nothing is added.
        style.separatorHex.exceptEmpty { separatorHex ->
            dividerItemDecoration?.let { view.removeItemDecoration(it) }
            dividerItemDecoration = DividerItemDecorator(ColorDrawable(getColor(separatorHex)))
        }
        // The divider is attached unless the view holds it already, so an existing divider that
        // was kept isn't added a second time.
        dividerItemDecoration?.let { divider ->
            if ((0 until view.itemDecorationCount).none { view.getItemDecorationAt(it) === divider }) view.addItemDecoration(divider)
        }
    }

    /**
     * Tints the drawable in place with the style's tintHex; an empty tint or unknown style changes
     * nothing.
     */
    fun tintDrawable(drawable: Drawable, styleTag: String) {
        val style = getStyle(styleTag) ?: return
        style.tintHex.exceptEmpty {
            DrawableCompat.setTint(drawable, getColor(it))
        }
    }

    fun styleView(view: ImageView, arrayTag: String, mainIndex: Int) {
        if (arrayTag.isEmpty()) return
        val colorsArray = dynamicColorArrays.find { it.id == arrayTag }?.colors ?: return
        // The index wraps around the array: with three colors, index 7 picks 7 % 3 = 1.
        view.setColorFilter(colorsArray[mainIndex % colorsArray.size], PorterDuff.Mode.SRC_ATOP)
    }

    fun styleView(view: TextView, arrayTag: String, mainIndex: Int) {
        if (arrayTag.isEmpty()) return
        val colorsArray = dynamicColorArrays.find { it.id == arrayTag }?.colors ?: return
        view.setTextColor(colorsArray[mainIndex % colorsArray.size])
    }

    /**
     * Sets the window's status bar to the style's background color, if one is given.
     */
    fun styleStatusBar(window: Window, styleTag: String) {
        val style = getStyle(styleTag) ?: return
        style.backgroundHex.exceptEmpty {
            window.statusBarColor = getColor(it)
        }
    }

    /**
     * Checked items use Color.Primary and unchecked ones gray; without Color.Primary the bar keeps
     * its colors.
     */
    fun styleBottomBar(view: BottomNavigationView){
        val primaryColor = getStyledColor("Color.Primary")
        if(primaryColor != null){
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(
                    primaryColor,
                    getColor("#AAAAAA")
                )
            )
            view.itemIconTintList = colorStateList
            view.itemTextColor = colorStateList
        }
    }

    /**
     * Falls back to the Font.Regular entry when the tag is unknown, and returns null if neither is
     * loaded.
     */
    fun font(fontTag: String): FontParsed? = dynamicFonts.find { it.id == fontTag } ?: dynamicFonts.find { it.id == "Font.Regular" }

    private fun getViewsWithTag(layout:View): List<TaggedView> =
            if(layout is ViewGroup) getViewsForViewGroup(layout) else listOf()

    /**
     * Children are gathered before the parent, so the result lists descendants first and the
     * container itself last, when tagged.
     */
    private fun getViewsForViewGroup(layout:ViewGroup):List<TaggedView>{
        val taggedViews = ArrayList<TaggedView>()
        val views: List<View?> = layout.children.toList()
        for (view in views) {
            val descendantTaggedViews = getViewsWithTag(
                    view!!
            )
            // A child with tagged descendants contributes only those; a tagged child ViewGroup
            // still appears because the recursion appends its own tag at the end.
            when {
                descendantTaggedViews.isNotEmpty() -> taggedViews.addAll(descendantTaggedViews)
                !view.tag?.toString().isNullOrEmpty() -> taggedViews.add(TaggedView(view.tag.toString(), view))
            }
        }
        if (!layout.tag?.toString().isNullOrEmpty())
            taggedViews.add(TaggedView(layout.tag.toString(), layout))
        return taggedViews
    }

    inner class TaggedView(val tag: String, val view: View)

    /**
     * Any exception from tinting either drawable is swallowed, so a bar lacking one keeps its old
     * look.
     */
    private fun styleView(view: ProgressBar, styleTag: String) {
        val style = getStyle(styleTag) ?: return
        style.tintHex.exceptEmpty {
            try {
                val color = getColor(it)
                DrawableCompat.setTint(view.indeterminateDrawable, color)
                DrawableCompat.setTint(view.progressDrawable, color)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Fallback for any other tagged view: only the background tint is applied.
     */
    private fun styleView(view: View, styleTag: String) {
        val style = getStyle(styleTag) ?: return
        style.backgroundHex.exceptEmpty { backgroundHex ->
            view.backgroundTintList = getColorStateList(backgroundHex)
        }
    }

    private fun styleView(view: EditText, styleTag: String) {
        val style = getStyle(styleTag) ?: return
        getFont(style)?.typeface?.let { view.typeface = it }
        // An empty textHex sets black text rather than keeping the current color.
        style.textHex.exceptEmpty(
            { view.setTextColor(Color.BLACK) },
            { textHex -> view.setTextColor(getColor(textHex)) }
        )
        style.linkHex.exceptEmpty { linkHex ->
            view.compoundDrawableTintList = getColorStateList(linkHex)
            view.setLinkTextColor(getColor(linkHex))
        }
        if(style.fontSize > 0)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.toFloat())
    }

    /**
     * Returns without changes when the layout holds no EditText.
     */
    private fun styleView(view: TextInputLayout, styleTag: String) {
        val style = getStyle(styleTag) ?: return
        val input = view.editText ?: return
        // The font goes on the layout, which draws the hint, while color and size go on the inner
        // EditText.
        getFont(style)?.typeface?.let { view.typeface = it }
        input.setTextColor(
            when {
                // Precedence is textHex, then tintHex, then black.
                style.textHex.isNotEmpty() -> getColor(style.textHex)
                style.tintHex.isNotEmpty() -> getColor(style.tintHex)
                else -> Color.BLACK
            }
        )
        style.linkHex.exceptEmpty { linkHex ->
            input.compoundDrawableTintList = getColorStateList(linkHex)
        }
        if(style.fontSize > 0)
            input.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.toFloat())
        try {
            // This return leaves the method with font, text color and size already applied but no
            // focus tint when Color.Secondary is not loaded.
            val focusStateColor = getStyledColor("Color.Secondary") ?: return
            // Focused state uses Color.Secondary, every other state light gray, for both the
            // underline and the hint.
            val focusColors = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(-android.R.attr.state_focused)
                ),
                intArrayOf(
                    focusStateColor,
                    Color.LTGRAY
                )
            )
            input.backgroundTintList = focusColors
            view.defaultHintTextColor = focusColors

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun styleView(view: SwitchCompat, styleTag: String) {
        val style = getStyle(styleTag) ?: return
        // Nothing is tinted when the style has no tintHex.
        style.tintHex.exceptEmpty {
            val thumbCheckedTint: Int = getColor(it)
            val colorsThumb = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(
                    thumbCheckedTint,
                    getColor("#808080")
                )
            )
            // The checked track uses Color.Secondary.Light when loaded, otherwise the thumb's
            // checked color.
            val trackCheckedTint: Int = getStyledColor("Color.Secondary.Light") ?: thumbCheckedTint
            val colorsTrack = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(
                    trackCheckedTint,
                    getColor("#aaaaaa")
                )
            )
            try {
                view.thumbTintList = colorsThumb
                view.trackTintList = colorsTrack
            } catch (_: Exception) {
            }
        }
    }

    // Runs ifNotEmpty with the value when it is not empty, otherwise ifEmpty
    private fun String.exceptEmpty(ifEmpty: (()-> Unit)? = null, ifNotEmpty: (String)-> Unit){
        // With an empty string and no ifEmpty, nothing runs.
        when {
            this.isNotEmpty() -> ifNotEmpty(this)
            ifEmpty != null -> ifEmpty()
        }
    }

    /**
     * An empty name short-circuits to null without scanning the loaded styles.
     */
    private fun getStyle(styleName:String): Style? = if(styleName.isEmpty()) null else dynamicStyles.find { it.id == styleName }

    /**
     * Uses the style's fontName, falling back to Font.Regular, and null when neither is loaded.
     */
    private fun getFont(style: Style): FontParsed? = dynamicFonts.find { it.id == style.fontName } ?: dynamicFonts.find { it.id == "Font.Regular" }

    private fun getColor(hex: String): Int = Color.parseColor(hex)

    private fun getColorStateList(hex: String): ColorStateList = ColorStateList.valueOf(getColor(hex))

    inner class FontParsed(val id: String, val typeface: Typeface)

    inner class ColorParsed(val id: String, val value: String, val color: Int)

    inner class ColorArrayParsed(val id: String, val hexColors: String){
        // Parsed again on every read: "#FF0000,,#00FF00," splits into four parts, drops the two
        // empty ones, and yields two colors.
        val colors: List<Int>
            get() = hexColors.split(",").filter { it.isNotEmpty() }.map { getColor(it) }
    }

    /**
     * These lists live in the companion object, so all instances share what the last prepareValues
     * call loaded.
     */
    companion object {
        private const val TAG = "DynamicStyler"
        private val dynamicColors: ArrayList<ColorParsed> = ArrayList()
        private val dynamicColorArrays: ArrayList<ColorArrayParsed> = ArrayList()
        private val dynamicStyles: ArrayList<Style> = ArrayList()
        private val dynamicFonts: ArrayList<FontParsed> = ArrayList()
    }
}
