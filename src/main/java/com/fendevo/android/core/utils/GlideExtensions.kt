/*
 * Kotlin wrappers over LibraryApp's Glide utilities for image views. loadGlide maps named options
 * onto one loadString call, clearGlide cancels and clears, and loadBitmap delivers a decoded
 * Bitmap through a callback.
 */
package com.fendevo.android.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.welvodex.incrowd.android.framework.app.LibraryApp

// Positional order: value, placeholder res, error res, placeholder drawable, error drawable, cross-fade, disk, memory.
fun ImageView.loadGlide(
    url: String? = null,
    placeholderResId: Int? = null,
    errorResId: Int? = null,
    placeholder: Drawable? = null,
    error: Drawable? = null,
    crossFade: Boolean = false,
    isSaveOnDisk: Boolean = true,
    isSaveInMemory: Boolean = true,
    skipCache: Boolean = false,
    fitCenter: Boolean = false,
    centerCrop: Boolean = false,
    circleCrop: Boolean = false,
    disableZoom: Boolean = false,
    onLoaded: (() -> Unit)? = null,
    onLoadFailed: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // Without onClick, any existing click listener is left as it was.
    if (onClick != null) setOnClickListener { onClick() }
    // skipCache overrides both cache flags, so isSaveOnDisk true with skipCache true turns off
    // both disk and memory caching. The error resource becomes the fallback, and onStarted is
    // always a no-op.
    LibraryApp.getGlideUtils().loadString(
        value = url,
        imageView = this,
        fallback = errorResId,
        placeholder = placeholderResId,
        fallbackDrawable = error,
        placeholderDrawable = placeholder,
        isCrossFaded = crossFade,
        isSaveOnDisk = isSaveOnDisk && !skipCache,
        isSaveInMemory = isSaveInMemory && !skipCache,
        onStarted = {},
        onFinished = onLoaded,
        onFailed = onLoadFailed,
        fitCenter = fitCenter,
        centerCrop = centerCrop,
        circleCrop = circleCrop
    )
}

/** Cancels any load into this view and clears its image. */
fun ImageView.clearGlide() {
    LibraryApp.getGlideUtils().cleanView(this)
}

/** Loads the image for [hash] (an incrowd scheme URI or URL) as a Bitmap. */
fun Context?.loadBitmap(hash: String?, onLoaded: (Bitmap) -> Unit) {
    // A null context returns at once, and onLoaded is never called.
    val context = this ?: return
    LibraryApp.getGlideUtils().loadBitmap(hash, context, onLoaded)
}
