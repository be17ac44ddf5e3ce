/*
 * Shows one message: it feeds the menu row to a view model, observes it, fills the header views
 * and passes the item's page URL to a WebView, and lists the item's attachments below. The WebView
 * client sends link clicks and resource requests that match one of the current item's attachments
 * to local handling, serving stored files straight to the page. Content stays behind a loading
 * overlay until a page whose URL contains singleMessage.html finishes, and the overlay is removed
 * 500 ms later through setShowView. The pending route, the zoomed attachment and the first-load
 * flag go into saved state and are restored in onCreate. The route is used up the first time
 * content is ready, and toggling the bookmark updates the view model and publishes a fragment
 * result.
 */
package com.fendevo.android.core.ui.fragment.item.message

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface.BOLD
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.welvodex.incrowd.android.framework.utils.LoadingUiHelper
import com.fendevo.android.core.R
import com.fendevo.android.core.app.attachment.AttachmentController
import com.fendevo.android.core.databinding.FragmentItemDetailFeatureBinding
import com.fendevo.android.core.domain.utility.ChangedFavourite
import com.fendevo.android.core.model.Attachment
import com.fendevo.android.core.model.BinaryFile
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.ui.fragment.item.AttachmentsAdapter
import com.fendevo.android.core.utils.AnimationHelper
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.loadBitmap
import com.fendevo.android.core.utils.loadGlide
import com.fendevo.android.core.utils.viewBinding
import com.stfalcon.imageviewer.StfalconImageViewer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import java.io.FileNotFoundException
import java.util.Collections
import java.util.Locale

@Suppress("TooManyFunctions")
class MessageDetailsFragment : ContentFragment(R.layout.fragment_item_detail_feature) {

    private val binding by viewBinding(FragmentItemDetailFeatureBinding::bind)

    /**
     * Koin builds the view model with the menu id and item id taken from the fragment arguments.
     */
    private val viewModel: MessageDetailsViewModel by viewModel {
        parametersOf(arguments.getMenuId(), arguments.getItemId())
    }

    /**
     * True until content is first shown; it limits analytics tracking and the flag update to once
     * per fragment, and it survives recreation through saved state.
     */
    private var isFirstLoad = true
    /**
     * Clicks in the list take the same path as attachment links tapped inside the WebView:
     * onAttachmentClicked.
     */
    private val adapter by lazy {
        AttachmentsAdapter(AttachmentsAdapter.OnAttachmentClick { onAttachmentClicked(it) })
    }

    /**
     * Non-null only between onViewCreated and onDestroyView; every use goes through ?. so late
     * callbacks do nothing once the view is gone.
     */
    private var loadingUiHelper: LoadingUiHelper? = null
    /**
     * Read in onCreate and forwarded to the social screen by openSocial; openPendingRoute clears
     * it the first time content is ready.
     */
    var pendingRoute: Route? = null
    /**
     * Holds the handler with a posted reveal; it is non-null from setShowView(true) until the next
     * hide.
     */
    private var delayer: Handler? = null
    private var showView = false
    /**
     * Set while the zoom viewer is open and cleared when it is dismissed, so a viewer still open
     * at recreation is shown again in onCreate.
     */
    private var attachedImage: Attachment? = null

    private val hasPending: Boolean
        get() = pendingRoute != null

    override fun getTitle(): String {
        return "" // title shown in Message
    }

    override val isToolbarHideEnabled = true

    /**
     * Only a change of state acts. Hiding shows the loading overlay at once and drops a reveal
     * still pending, so the next showing posts a new one. Showing removes the overlay after 500 ms.
     */
    private fun setShowView(value: Boolean) {
        // Check is the alpha value should be updated. This step is necessary due 500ms delay to show view.
        if (showView == value) return

        if (!value) {
            // hide immediately
            delayer?.removeCallbacksAndMessages(null)
            delayer = null
            loadingUiHelper?.show(show = true, animated = true)
        }
        // A non-null delayer means a reveal is already posted, so no second one is queued.
        if (value && delayer == null) {
            // show with 500ms delay
            delayer = Handler(Looper.getMainLooper())
            // Failures in the delayed removal of the overlay are swallowed.
            delayer?.postDelayed({
                try {
                    loadingUiHelper?.show(show = false, animated = true)
                } catch (e: Exception) {
                    // ignored: the view may already be gone
                }
            }, 500) // Delay for 500 milliseconds
        }
        // Recorded after both branches so that a repeated call with the same value returns at the
        // top.
        showView = value
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over the arguments, both for the route (also a consumed,
        // null one) and for the menu row below.
        pendingRoute = Route.cast(
            (savedInstanceState ?: arguments)?.getSerializable("incrowd.intent.extra.ROUTE")
        )

        // The menu row goes to the view model before any observer is bound in onViewCreated.
        val menu = (savedInstanceState.getMenuSerializable() ?: arguments.getMenuSerializable()).getMenuRow()
        viewModel.setPassedData(menu)

        // With no saved state this is a fresh open, so analytics and flags are handled again.
        isFirstLoad = savedInstanceState?.getBoolean(SAVED_FIRST_LOAD) ?: true
        attachedImage = savedInstanceState?.getSerializable(SAVED_ATTACH) as? Attachment
        attachedImage?.let {
            showZoomImage(it)
        }

    }

    /**
     * The route and SAVED_ keys match those read back in onCreate; the route is written even when
     * null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("incrowd.defines.EXTRA_MENU", viewModel.menu)
        outState.putSerializable("incrowd.intent.extra.ROUTE", pendingRoute)
        outState.putSerializable(SAVED_ATTACH, attachedImage)
        outState.putBoolean(SAVED_FIRST_LOAD, isFirstLoad)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setupView, whose setShowView(false) shows this overlay.
        this.loadingUiHelper = LoadingUiHelper(binding.viewLce)
        setupView()
        bindViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A reveal posted for this view then finds a null helper and does nothing.
        this.loadingUiHelper = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start; the new count arrives through the socialCount observer.
        viewModel.updateSocialCount()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupView() {
        // Both heights follow their content, so the page is laid out at full length inside the
        // outer scroll view.
        binding.webview.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.nestedScrollContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Starts hidden behind the loading overlay, which also drops a reveal posted for the
        // previous view. Clearing delayer lets the next setShowView(true) post a reveal.
        setShowView(false)
        delayer = null

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.attachmentsList.layoutManager = layoutManager
        binding.attachmentsList.adapter = adapter

        initWebView()
    }

    private val mWebChromeClient = object : WebChromeClient() {}
    /**
     * Link navigation goes to openAttachment, resource loads to shouldInterceptRequest, and a
     * finished singleMessage.html page reveals the content; the error callbacks only log.
     */
    private val mWebViewClient = object : WebViewClient() {

        @Suppress("OverridingDeprecatedMember")
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean =
            openAttachment(url)

        // Both overloads share openAttachment, so links behave the same whichever one the WebView
        // calls; returning true keeps the WebView from loading the URL itself.
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean = openAttachment(request.url.toString())

        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            // Only the main message page reveals content; any other finished load leaves the
            // overlay as it is.
            if (url != null && url.contains("singleMessage.html"))
                setShowView(true)
        }

        /**
         * @return true if the URL was handled as an attachment or passed on to another app,
         * false if opening it failed
         */
        private fun openAttachment(url: String): Boolean {
            DLog.i(
                TAG,
                "${javaClass.simpleName}openAttachment()${url}"
            )

            // Attachment links are matched first; any other URL is offered to other apps through
            // ACTION_VIEW.
            val attachment = findAttachment(url)
            if (attachment != null) {
                onAttachmentClicked(attachment)
                return true
            }

            var result = true
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            } catch (e: Exception) {
                // Returning false lets the WebView load the URL itself when no activity could be
                // started.
                result = false
                DLog.w(
                    TAG,
                    "${javaClass.simpleName}.shouldOverrideUrlLoading()", e
                )
            }

            return result
        }

        // WebView calls this off the main thread; returning null lets it load the request
        // normally.
        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            val url = request.url.toString()

            // first, find out if this is an attachment / thumbnail
            findAttachment(url)?.let { attachment ->
                val controller = KoinJavaComponent.get<AttachmentController>(AttachmentController::class.java)
                // if we got it in previous use cases, send it directly to web view
                if (controller.isAttachmentAvailable(attachment)) {
                    val file = controller.get(attachment)
                    try {
                        return WebResourceResponse("image/*", null, file.inputStream())
                    } catch (e: FileNotFoundException) {
                        DLog.w(
                            TAG,
                            "ItemDetailFragment.shouldInterceptRequest() failed to load thumbnail",
                            e
                        )
                    }
                }
            }
            // Anything that is not a stored attachment is loaded by the WebView as usual.
            return super.shouldInterceptRequest(view, request)
        }

        // #######################  LOGGING

        @Deprecated("Deprecated in Java")
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            DLog.w(
                TAG,
                "onReceivedError(deprecated) code:" + errorCode + " description:" + description + " failingUrl:" + failingUrl
            )
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            DLog.w(
                TAG,
                "onReceivedError() request:" + request.url + " error:" + error.errorCode.toString() + "-" + error.description
            )
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            DLog.w(
                TAG,
                "onReceivedHttpError() request:" + request.url + " error:" + errorResponse.statusCode.toString() + "-" + errorResponse.reasonPhrase
            )
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop with the view and are bound
     * again for a new one.
     */
    private fun bindViewModel() {

        viewModel.isLoading.observe(viewLifecycleOwner) {
            // Only true acts; when loading ends, the overlay is removed by a finished page or
            // replaced by the error path.
            if (it == true) {
                loadingUiHelper?.showProgress(true)
                // Ensure content is not visible
                setShowView(false)
            }
        }

        viewModel.content.observe(viewLifecycleOwner) { content ->
            if (content.isReadyToDisplay) {
                // Without an item nothing is drawn, even when content reports it is ready.
                val item = viewModel.item ?: return@observe
                // The route is used before setContent; openSocial reads pendingRoute before
                // openPendingRoute clears it, so the social screen receives the route.
                if (hasPending) openPendingRoute()
                setContent(content.htmlContent, item)
            }
        }

        viewModel.socialCount.observe(viewLifecycleOwner) {
            setSocialReaction(it)
        }

        viewModel.incrowdError.observe(viewLifecycleOwner) {
            it ?: return@observe
            DLog.e(TAG, "${javaClass.simpleName}.onError()", it)
            loadingUiHelper?.showProgress(false)
            // Codes 30 and -4008 show the empty-item text; every other error shows the generic
            // load failure text.
            if (30 == it.code || -4008 == it.code) {
                loadingUiHelper?.setLoadingText(R.string.empty_single_item)
            } else {
                loadingUiHelper?.setLoadingText(R.string.load_failed_item_detail_html)
            }
            // The content stays hidden and the overlay shows the message set above.
            setShowView(false)
            hostActivity.onError(it)
        }

    }

    private fun setContent(htmlContent: String, item: MessageRow) {
        binding.apply {
            // Example: menu type news, id 42 and title Hi give the screen name news:42:Hi, which
            // is tracked once per fragment.
            if (isFirstLoad && viewModel.menu != null) {
                AnalyticsController.getInstance().trackScreen(
                    String.format(
                        Locale.US,
                        "%s:%d:%s",
                        viewModel.menu?.type,
                        item.id.value,
                        item.title
                    )
                )
                isFirstLoad = false
                // Only write flags if item has not been read / opened before.
                val isOpenedAndRead = item.flagOpened && item.flagRead
                // Flags are written, with the favourite unchanged, unless the item is both opened
                // and read; an item opened but unread is still written.
                if (!isOpenedAndRead) {
                    viewModel.updateFlags(item.flagFavourite)
                }
            }
            detailsTitle.text = item.title
            detailsTitle.setTypeface(null, BOLD)
            detailsAuthor.text = item.author
            detailsAuthor.setTypeface(null, BOLD)
            // An empty author hides the row instead of leaving a blank line.
            detailsAuthor.visibility = if (item.author.isNotEmpty()) View.VISIBLE else View.GONE
            detailsDate.text = DateTimeUtils.formattedFuzzyDate(item.published, requireActivity())
            bookmark.isSelected = item.flagFavourite
            bookmark.setOnClickListener {
                changeFavourite(item)
            }

            // TalkBack compat
            bookmark.contentDescription = if (item.flagFavourite) {
                // The description names the action a tap will take, not the current state.
                getString(R.string.build_text_remove_favourite, item.title)
            } else {
                getString(R.string.build_text_add_favourite, item.title)
            }
            commentBottom.contentDescription = getString(R.string.build_text_open_comments, item.title)
            commentTop.contentDescription = getString(R.string.build_text_open_comments, item.title)

            // Order matters: setupFeature runs after setupComments and may change the top comment
            // button again.
            setupComments(item)
            setupFeature(item)
            setSocialReaction(item.feedbackCount)
            // A copy is sorted, so the item's own attachment list is left unchanged.
            setupAttachments(item.attachments.toMutableList())


            // The page loads last, after the header and the attachments are in place.
            this@MessageDetailsFragment.setWebContent(htmlContent)
        }
    }

    private fun setWebContent(htmlContent: String) {
        // The same URL again is reloaded rather than loaded anew, so a repeated emission refreshes
        // the page.
        if (binding.webview.url == htmlContent) {
            binding.webview.reload()
        } else {
            binding.webview.loadUrl(htmlContent)
        }
    }

    private fun setupComments(item: MessageRow) {
        // Both comment buttons are hidden only when reading and writing are both disabled.
        if (!item.feedbackReadEnabled && !item.feedbackWriteEnabled) {
            binding.commentBottom.visibility = View.GONE
            binding.commentTop.visibility = View.GONE
        } else {
            binding.commentBottom.setOnClickListener {
                openSocial()
            }
            binding.commentTop.setOnClickListener {
                openSocial()
            }
            binding.commentBottom.visibility = View.VISIBLE
            binding.commentTop.visibility = View.VISIBLE
        }
    }

    private fun setupFeature(item: MessageRow) {
        val featureSize = item.featureHash.length
        // An empty feature hash hides the image and the top comment button.
        if (featureSize == 0) {
            hideFeature()
        } else {
            val context = requireContext()

            binding.featureImg.visibility = View.VISIBLE
            // With a feature image, the top button depends on the read flag alone, overriding
            // setupComments.
            binding.commentTop.visibility = if (item.feedbackReadEnabled) View.VISIBLE else View.GONE

            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels

            // Example: a 1080x1920 px screen at density 3 gives a header of 243 px, a height of
            // (1920-243)*0.8 = 1341 and a width of 810, so maxHeight is 810.
            val headerHeight = 81 * displayMetrics.density
            val contentHeightPercentage = 0.8
            val contentWidthPercentage = 0.75
            val contentHeight = ((screenHeight - headerHeight) * contentHeightPercentage).toInt()
            val contentWidth = (screenWidth * contentWidthPercentage).toInt()

            val maxHeight = minOf(contentHeight, contentWidth)
            binding.featureImg.maxHeight = maxHeight

            context.loadBitmap(item.featureHash) {
                // The bitmap may arrive after the view is gone (e.g. the comments were opened).
                if (view == null) return@loadBitmap
                // A landscape bitmap on a portrait screen is fitted whole; every other case is
                // cropped to fill.
                val landscape = it.height < it.width
                val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                binding.featureImg.scaleType = if (landscape && isPortrait) {
                    ImageView.ScaleType.FIT_CENTER
                } else {
                    ImageView.ScaleType.CENTER_CROP
                }
                binding.featureImg.setImageBitmap(it)
            }

            // Captured by the listener below and reset to 0 each time setupFeature runs.
            var lastScroll = 0
            // Below contentWidth the image moves at half the scroll speed and scrolling up fades
            // the top button in; beyond it, scrolling down fades the button out; at exactly
            // contentWidth only lastScroll changes.
            binding.nestedScroll.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->

                if (scrollY < contentWidth) {
                    binding.featureImg.translationY = scrollY / 2f
                    if (scrollY < lastScroll) {
                        // scrolling up
                        this@MessageDetailsFragment.context?.let { context ->
                            AnimationHelper.showFade(context, binding.commentTop, true)
                        }
                    }
                } else if (scrollY > contentWidth) {
                    if (scrollY > lastScroll) {
                        // scrolling down
                        this@MessageDetailsFragment.context?.let { context ->
                            AnimationHelper.showFade(context, binding.commentTop, false)
                        }
                    }
                }
                lastScroll = scrollY

            })
        }
    }

    private fun hideFeature() {
        binding.featureImg.visibility = View.GONE
        binding.commentTop.visibility = View.GONE
    }

    private fun setupAttachments(list: MutableList<Attachment>) {
        // Sorted by file name so the list order is stable between loads.
        Collections.sort(list, Attachment.FILENAME_COMPARATOR)
        adapter.submitList(list)
        // The divider is shown only when the adapter reports attachments.
        binding.divider.visibility = if (adapter.itemCount == 0) View.GONE else View.VISIBLE
    }

    private fun onAttachmentClicked(att: Attachment) {
        // A null offline flag counts as false; only stored images open in the built-in zoom
        // viewer, and everything else is handed to AttachmentController.
        if (att.isOfflineAvailable == true && att.mimeType == BinaryFile.MimeType.IMAGE) {
            attachedImage = att
            showZoomImage(att)
        } else {
            val controller = KoinJavaComponent.get<AttachmentController>(AttachmentController::class.java)
            controller.openAttachment(requireActivity(), att)
        }
    }

    private fun showZoomImage(att: Attachment) {
        // The viewer shows a single image, the attachment's URI, loaded through Glide.
        StfalconImageViewer.Builder(
            requireContext(),
            listOf(att.uri)
        ) { view, image ->
            view?.loadGlide(image, null, null, null, null, true)
        }.withDismissListener {
            // Clearing here keeps a dismissed image from being reopened after recreation.
            attachedImage = null
        }.show()
    }

    private fun openPendingRoute() {
        // The id is -1 when no item is loaded; a next part of type social opens the comments
        // screen.
        val next = pendingRoute?.getNextPart("item", viewModel.item?.id?.value ?: -1)
        if (next != null && next.isType("social")) {
            openSocial()
        }
        // Cleared whether or not it led anywhere, so the route is used at most once.
        pendingRoute = null
    }

    /**
     * Example: 3 reactions show 3 at the top and the plural string for 3 at the bottom; 0 hides
     * the top value and shows the plain show_social string.
     */
    private fun setSocialReaction(reactions: Int) {
        // Display empty string if 0 reactions
        val commentTopValue = if (reactions > 0) reactions.toString() else ""
        var commentBottomValue: String =
            if (reactions > 0) resources.getQuantityString(R.plurals.show_social, reactions, reactions)
            else getString(R.string.show_social)

        // Capitalize the first character
        if (commentBottomValue.isNotEmpty()) {
            val firstCharacter = commentBottomValue[0]
            // Only a lowercase first character is changed, using the title case of the default
            // locale.
            val firstCapitalized =
                if (firstCharacter.isLowerCase()) firstCharacter.titlecase(Locale.getDefault()) else firstCharacter.toString()
            commentBottomValue =
                commentBottomValue.replaceRange(0, 1, firstCapitalized)
        }
        binding.commentTopValue.apply {
            text = commentTopValue
            visibility = if (commentTopValue.isEmpty()) View.GONE else View.VISIBLE
        }
        binding.commentBottomValue.text = commentBottomValue
    }


    private fun changeFavourite(item: MessageRow) {
        // The new state is taken from the button, not from item.flagFavourite, because the item
        // captured by the click listener keeps its old flag across repeated taps.
        val favourite = !binding.bookmark.isSelected
        binding.bookmark.isSelected = favourite
        viewModel.updateFlags(favourite)
        // TalkBack compat
        binding.bookmark.contentDescription = if (favourite) {
            getString(R.string.build_text_remove_favourite, item.title)
        } else {
            getString(R.string.build_text_add_favourite, item.title)
        }
        // Other fragments listening for this request key learn the item id, its menu id and the
        // new favourite state.
        setFragmentResult(
            "request/fav/changed",
            bundleOf(
                "request/fav/changed_value" to ChangedFavourite(
                    item.id,
                    item.menuId,
                    favourite
                )
            )
        )
    }

    private fun openSocial() {
        val intent = Intent().apply {
            putExtra("incrowd.defines.TYPE", "social")
            putExtra("incrowd.defines.LAYOUT", "default")
            putExtra("incrowd.defines.EXTRA_ITEM_ID", viewModel.item?.id?.value)
            // With no item loaded, write and vote both default to true.
            putExtra("extra_write", viewModel.item?.feedbackWriteEnabled ?: true)
            putExtra("extra_vote", viewModel.item?.feedbackVoteEnabled ?: true)
            // Passes the route on, so the social screen can follow the rest of it.
            putExtra("incrowd.intent.extra.ROUTE", pendingRoute)
        }
        startFragment(intent)
    }

    private fun initWebView() {
        // JavaScript, file access and DOM storage are enabled for the message page.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.allowFileAccess = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.webViewClient = mWebViewClient
        binding.webview.webChromeClient = mWebChromeClient
        val globals = LibraryApp.getGlobals()
        // WebView debugging is a process-wide switch; it is turned on unless checkBuild(PROD,
        // false) holds.
        if (!globals.checkBuild(LibraryGlobals.Stage.PROD, false)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }


    private fun findAttachment(hashOrUri: String): Attachment? {
        var hash = hashOrUri
        // A URI in the thumbnail or attachment scheme is cropped by that scheme; any other string
        // is compared as it is.
        hash = when {
            IncrowdScheme.THUMBNAIL.belongsTo(hash) -> {
                IncrowdScheme.THUMBNAIL.crop(hash)
            }
            IncrowdScheme.ATTACHMENT.belongsTo(hash) -> {
                IncrowdScheme.ATTACHMENT.crop(hash)
            }
            else -> {
                hash
            }
        }
        // Null when no item is loaded or no attachment has a matching hash.
        return viewModel.item?.attachments?.find { it.hash == hash }
    }

    companion object {
        private const val TAG = "MessageDetailsFragment"
        /**
         * Bundle keys for the zoomed attachment and the first-load flag, used by
         * onSaveInstanceState and onCreate.
         */
        private const val SAVED_ATTACH = "SAVED_ATTACHMENT"
        private const val SAVED_FIRST_LOAD = "SAVED_FIRST_LOAD"
    }
}
