/*
 * Small View, EditText, TextView, Fragment and ImageView helpers for inflation, the soft keyboard,
 * truncating text with a colored see-more suffix, menu registration and drawing an initials
 * bitmap; each works alone and none share state.
 */
package com.fendevo.android.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R

val View.inflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun EditText.hideKeyboard() {
    try {
        this.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(this.windowToken, 0)
    } catch (e: Exception) {
        // Failures are only logged at debug level, so hiding the keyboard never throws to the
        // caller.
        DLog.d("hideKeyboard", e.toString())
    }
}

fun EditText.showKeyboard() {
    // The view takes focus first, since the input method shows for the focused editor.
    this.requestFocus()

    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun TextView.ellipsizedText(
        textToSet: String,
        maxLength: Int? = null
) {

    val padding = 4 * resources.getDimension(R.dimen.Size_Large)
    var maxWidth = resources.displayMetrics.widthPixels - padding
    val lines = 3

    // Newlines become spaces and trailing whitespace or punctuation is removed before measuring.
    val text = textToSet.replace("\n", " ").replace("[\\s\\p{P}]+$".toRegex(), "")
    // The budget is three lines minus half a line: a 1080px screen and 16px Size_Large give
    // maxWidth 1016 and a width of 3048 - 508 = 2540; an empty ellipsize result falls back to the
    // full text.
    val formattedText = TextUtils.ellipsize(text, paint, lines * maxWidth - (maxWidth/2), ellipsize)
            .ifEmpty { text }

    // Without maxLength there is no length limit, only the width budget above.
    if (formattedText == text && formattedText.length < (maxLength ?: Int.MAX_VALUE)) {
        this.setText(formattedText)
    } else {
        // Falls back to the full text when the "see more" text can't be built
        var textToShow: CharSequence = text
        try {
            val userMessageWithSeeMore = SpannableStringBuilder()
            // Five characters are dropped to make room for the suffix; when only maxLength was
            // exceeded this cuts the full text, and text under five characters throws into the
            // catch.
            val truncatedText = formattedText.subSequence(0, formattedText.length - 5).toString()
            val seeMoreText = context.getString(R.string.ellipsis_see_more)
            userMessageWithSeeMore.append(truncatedText)
            val foregroundSpan = ForegroundColorSpan(context.getColor(R.color.Color_Timeline_Date))
            val foregroundSpanStart = userMessageWithSeeMore.length
            userMessageWithSeeMore.append(seeMoreText)
            userMessageWithSeeMore.setSpan(
                    foregroundSpan,
                    foregroundSpanStart,
                    userMessageWithSeeMore.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            textToShow = userMessageWithSeeMore
        } catch (e: Exception) {
        }

        this.text = textToShow
    }
}

fun Fragment.enableMenu(provider: MenuProvider) {
    // The menu follows the view lifecycle, shown only while RESUMED and removed when the view is
    // destroyed; viewLifecycleOwner throws if no view exists yet.
    requireActivity().addMenuProvider(provider, viewLifecycleOwner, Lifecycle.State.RESUMED)
}

fun ImageView.generateInitialsDrawable(
    text: String, bitmapSize: Int, bitmapColor: Int, textColor: Int
): Drawable {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    paint.textSize = bitmapSize * 0.4F // TODO: Size to be dynamic?
    paint.color = textColor
    paint.textAlign = Paint.Align.RIGHT
    LibraryApp.getStyler().font("Font.Bold")?.let {
        paint.typeface = it.typeface
    }

    val image = Bitmap.createBitmap(
        bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(image)

    val textBounds = Rect()
    paint.getTextBounds(text, 0, text.length, textBounds)
    // With right alignment x is the text's right edge: size 100 and text width 40 give x 70, so
    // the text spans 30 to 70; a 30px text height gives baseline 65, spanning 35 to 65.
    val xPos = (bitmapSize + textBounds.width()) / 2.0f
    val yPos = (bitmapSize + textBounds.height()) / 2.0f

    canvas.drawColor(bitmapColor)
    canvas.drawText(text, xPos, yPos, paint)

    return BitmapDrawable(resources, image)
}
