/*
 * Loads images into views and bitmaps through the app's Glide setup and clears its caches. Before
 * a load, any incoming string is resolved to a full URL. A string matching one of the
 * IncrowdScheme schemes is rewritten into an API path and prefixed with the API base URL; any
 * other string passes through. Each load runs as a coroutine in the injected scope on the main
 * thread, while URL resolution moves to the default dispatcher. loadString builds its request
 * through a fixed chain of private extension helpers, each returning the request unchanged when
 * its option is off or absent.
 */
package com.fendevo.android.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.welvodex.incrowd.android.framework.app.GlideApp
import com.welvodex.incrowd.android.framework.app.GlideRequest
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

class GlideUtils(private val scope: CoroutineScope) {

    // Swallows any exception thrown by the launched image loading jobs
    private val ignoreHandler = CoroutineExceptionHandler { _, _ -> }

    // Size query appended to feature images, based on the screen dimensions
    internal val sizeFeature =
        LibraryApp.getCurrent().resources.displayMetrics.let { displayMetrics ->
            val width = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
            // The larger screen side becomes the width. The height is the smaller side, minus 81
            // times density, scaled by 0.8 and truncated. For example, 1080x1920 at density 3
            // gives (1080 - 243) * 0.8 = 669.6, so the query is "?size=1920x669".
            val height = ((min(displayMetrics.widthPixels, displayMetrics.heightPixels) -
                    81 * displayMetrics.density) * 0.8).toInt()

            "?size=%sx%s".format(width, height)
        }

    /**
     * Read again on every access, so the current application context from LibraryApp is always
     * used.
     */
    private val context
        get() = LibraryApp.getCurrent().applicationContext


    /**
     * Glide requires clearMemory to be called on the main thread, so callers must call this from
     * there.
     */
    fun cleanMemory() {
        GlideApp.get(context).clearMemory()
    }

    /**
     * Glide requires clearDiskCache off the main thread, hence the IO dispatcher. GlobalScope
     * keeps the clearing running even if the injected scope is cancelled.
     */
    fun cleanDiskCache() {
        GlobalScope.launch(Dispatchers.IO + ignoreHandler) {
            GlideApp.get(context).clearDiskCache()
        }
    }

    fun cleanView(imageView: ImageView) {
        // Cancels any pending request for this view and frees the resources Glide gave it.
        GlideApp.with(imageView.context).clear(imageView)
    }

    fun loadString(
        value: String?,
        imageView: ImageView,
        fallback: Int?,
        placeholder: Int?,
        fallbackDrawable: Drawable?,
        placeholderDrawable: Drawable?,
        isCrossFaded: Boolean,
        isSaveOnDisk: Boolean,
        isSaveInMemory: Boolean,
        onStarted: () -> Unit,
        onFinished: (() -> Unit)?,
        onFailed: (() -> Unit)?,
        fitCenter: Boolean = false,
        centerCrop: Boolean = false,
        circleCrop: Boolean = false
    ) {
        // Glide's into(ImageView) must run on the main thread. Only the URL lookup hops to another
        // dispatcher.
        scope.launch(Dispatchers.Main + ignoreHandler) {
            val url = getIncrowdUrl(value)

            // Runs after the URL is resolved, so it fires before Glide starts, even when the URL
            // is null.
            onStarted()

            // The drawable placeholder and fallback are applied after their resource-id versions,
            // so when both are given the drawable takes effect. A null url reaches Glide as a null
            // model, which shows the fallback if one is set.
            GlideApp.with(imageView.context)
                .load(url)
                .applySaveInMemory(isSaveInMemory)
                .applySaveOnDisk(isSaveOnDisk)
                .applyTransition(isCrossFaded)
                .applyPlaceholder(placeholder)
                .applyFallback(fallback)
                .applyFallbackDrawable(fallbackDrawable)
                .applyPlaceholderDrawable(placeholderDrawable)
                .applyListener(onFinished, onFailed)
                .applyTransform(fitCenter, centerCrop, circleCrop)
                .into(imageView)
        }
    }

    /**
     * Applies no caching, transition or failure handling. onLoaded runs only when a bitmap is
     * ready, and a failed load calls nothing.
     */
    fun loadBitmap(value: String?, context: Context, onLoaded: (Bitmap) -> Unit) {
        scope.launch(Dispatchers.Main + ignoreHandler) {
            val url = getIncrowdUrl(value)

            GlideApp.with(context)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        onLoaded(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    // Resolves the custom incrowd schemes into full API urls; other urls are returned unchanged
    private suspend fun getIncrowdUrl(url: String?): String? = withContext(Dispatchers.Default) {
        // Null or empty input gives a null URL, which Glide handles through its fallback path.
        if (url == null || url.isEmpty()) {
            return@withContext null
        }

        // Branches are tested in order and the first scheme that matches wins, so the order
        // decides the outcome for a url that fits more than one scheme.
        val incrowdUrl = when {
            IncrowdScheme.THUMBNAIL.belongsTo(url) ->
                "attachment/%s/binary".format(IncrowdScheme.THUMBNAIL.crop(url))

            IncrowdScheme.FEATURE.belongsTo(url) ->
                "attachment/%s/binary%s".format(IncrowdScheme.FEATURE.crop(url), sizeFeature)

            IncrowdScheme.ATTACHMENT.belongsTo(url) ->
                "attachment/%s/binary".format(IncrowdScheme.ATTACHMENT.crop(url))

            IncrowdScheme.ATTACHMENT_THUMBNAIL_IMG.belongsTo(url) ->
                "attachment/%s/binary?size=40x40".format(
                    IncrowdScheme.ATTACHMENT_THUMBNAIL_IMG.crop(url)
                )

            IncrowdScheme.ATTACHMENT_THUMBNAIL.belongsTo(url) ->
                "attachment/%s/binary?variant[]=thumbnail&size=40x40".format(
                    IncrowdScheme.ATTACHMENT_THUMBNAIL.crop(url)
                )

            // The cropped value is used directly as the path, with no attachment template.
            IncrowdScheme.MENU_GRAPHIC.belongsTo(url) ->
                IncrowdScheme.MENU_GRAPHIC.crop(url)

            IncrowdScheme.WHITELABEL_FILE.belongsTo(url) ->
                IncrowdScheme.WHITELABEL_FILE.crop(url)

            else -> url
        }

        // The base URL is added only when the result differs from the input. An unmatched url,
        // such as a plain https link, comes back as it is.
        if (incrowdUrl != url) "${LibraryApp.getGlobals().API_URL}$incrowdUrl" else url
    }

    /**
     * Turning saving off disables disk caching entirely. Otherwise Glide's default disk strategy
     * stays in place.
     */
    private fun GlideRequest<Drawable>.applySaveOnDisk(isSaveOnDisk: Boolean): GlideRequest<Drawable> =
        if (isSaveOnDisk) this else diskCacheStrategy(DiskCacheStrategy.NONE)

    /**
     * Skipping the memory cache makes every load bypass in-memory reuse.
     */
    private fun GlideRequest<Drawable>.applySaveInMemory(isSaveInMemory: Boolean): GlideRequest<Drawable> =
        if (isSaveInMemory) this else skipMemoryCache(true)

    private fun GlideRequest<Drawable>.applyTransition(isCrossFaded: Boolean): GlideRequest<Drawable> = if (
        isCrossFaded
    ) {
        // With cross-fade enabled, the placeholder fades out while the image fades in, instead of
        // the image simply drawing over it.
        transition(
            DrawableTransitionOptions.withCrossFade(
                DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true)
                    .build()
            )
        )
    } else this

    private fun GlideRequest<Drawable>.applyTransform(
        fitCenter: Boolean,
        centerCrop: Boolean,
        circleCrop: Boolean
    ): GlideRequest<Drawable> = when {
        circleCrop -> circleCrop()
        centerCrop -> centerCrop()
        fitCenter -> fitCenter()
        else -> this
    }

    private fun GlideRequest<Drawable>.applyPlaceholder(res: Int?): GlideRequest<Drawable> =
        if (res == null) this else placeholder(res)

    /**
     * The same resource covers both a null model (fallback) and a failed load (error).
     */
    private fun GlideRequest<Drawable>.applyFallback(res: Int?): GlideRequest<Drawable> =
        if (res == null) this else fallback(res).error(res)

    private fun GlideRequest<Drawable>.applyPlaceholderDrawable(drawable: Drawable?): GlideRequest<Drawable> =
        if (drawable == null) this else placeholder(drawable)

    private fun GlideRequest<Drawable>.applyFallbackDrawable(drawable: Drawable?): GlideRequest<Drawable> =
        if (drawable == null) this else fallback(drawable).error(drawable)

    private fun GlideRequest<Drawable>.applyListener(
        onFinished: (() -> Unit)?,
        onFailed: (() -> Unit)?
    ): GlideRequest<Drawable> = if (onFailed != null || onFinished != null) {
        listener(
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    onFailed?.invoke()
                    // Returning false lets Glide go on to show its error or fallback image after
                    // the callback.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    onFinished?.invoke()
                    // Returning false lets Glide still set the loaded drawable on the view.
                    return false
                }
            }
        )
    } else this

}
