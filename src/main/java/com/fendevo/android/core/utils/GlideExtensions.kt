package com.fendevo.android.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.welvodex.incrowd.android.framework.app.LibraryApp

// Positional order: value, placeholder res, error res, placeholder drawable, error drawable, cross-fade, disk, memory.
// The later named-only parameters are the other spellings the screens use for the same options.
fun ImageView.loadGlide(
    url: String? = null,
    placeholderRes: Int? = null,
    errorRes: Int? = null,
    placeholderDrawable: Drawable? = null,
    errorDrawable: Drawable? = null,
    isCrossFaded: Boolean = false,
    isSaveOnDisk: Boolean = true,
    isSaveInMemory: Boolean = true,
    uri: String? = null,
    hash: String? = null,
    glideUri: String? = null,
    urlString: String? = null,
    placeholder: Drawable? = null,
    placeHolder: Drawable? = null,
    placeholderHolder: Drawable? = null,
    holder: Int? = null,
    placeHolderResId: Int? = null,
    error: Drawable? = null,
    errorPlaceholder: Drawable? = null,
    errorHolder: Drawable? = null,
    errorResId: Int? = null,
    crossFade: Boolean = false,
    skipCache: Boolean = false,
    fitCenter: Boolean = false,
    isFitCenter: Boolean = false,
    centerCrop: Boolean = false,
    circleCrop: Boolean = false,
    disableZoom: Boolean = false,
    onLoaded: (() -> Unit)? = null,
    onLoadingFinished: (() -> Unit)? = null,
    onResourceReady: (() -> Unit)? = null,
    onSuccess: (() -> Unit)? = null,
    onLoadFailed: (() -> Unit)? = null,
    onFailed: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    if (onClick != null) setOnClickListener { onClick() }
    val finished = listOfNotNull(onLoaded, onLoadingFinished, onResourceReady, onSuccess)
    val failed = listOfNotNull(onLoadFailed, onFailed)
    LibraryApp.getGlideUtils().loadString(
        value = url ?: uri ?: hash ?: glideUri ?: urlString,
        imageView = this,
        fallback = errorRes ?: errorResId,
        placeholder = placeholderRes ?: holder ?: placeHolderResId,
        fallbackDrawable = errorDrawable ?: error ?: errorPlaceholder ?: errorHolder,
        placeholderDrawable = placeholderDrawable ?: placeholder ?: placeHolder ?: placeholderHolder,
        isCrossFaded = isCrossFaded || crossFade,
        isSaveOnDisk = isSaveOnDisk && !skipCache,
        isSaveInMemory = isSaveInMemory && !skipCache,
        onStarted = {},
        onFinished = if (finished.isEmpty()) null else ({ finished.forEach { it() } }),
        onFailed = if (failed.isEmpty()) null else ({ failed.forEach { it() } }),
        fitCenter = fitCenter || isFitCenter,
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
    val context = this ?: return
    LibraryApp.getGlideUtils().loadBitmap(hash, context, onLoaded)
}
