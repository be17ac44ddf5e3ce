/*
 * Shows one event's details: title, author, date, a favourite bookmark, comment buttons, a sorted
 * attachment list and a body page loaded into a WebView. Data arrives through the view model's
 * isLoading, content, socialCount and incrowdError LiveData, which bindViewModel observes. Each
 * content emission that is ready and has an item first opens any pending route and then calls
 * setContent. A loading overlay covers the screen during loading and on errors, and is removed 500
 * ms after the WebView finishes a page whose URL contains "singleMessage.html". Menu, pending
 * route, zoomed image and first-load flag are saved and restored in onCreate, and WebView links
 * and requests are matched against the item's attachments by hash.
 */
package com.fendevo.android.core.ui.fragment.item.event

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.provider.CalendarContract.Events
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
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
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.utility.ChangedFavourite
import com.fendevo.android.core.model.Attachment
import com.fendevo.android.core.model.BinaryFile
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.ui.fragment.item.AttachmentsAdapter
import com.fendevo.android.core.utils.enableMenu
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.loadGlide
import com.fendevo.android.core.utils.tintIcon
import com.fendevo.android.core.utils.viewBinding
import com.stfalcon.imageviewer.StfalconImageViewer

import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Collections
import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class EventDetailsFragment : ContentFragment(R.layout.fragment_item_detail_feature), MenuProvider {

    private val binding by viewBinding(FragmentItemDetailFeatureBinding::bind)
    /**
     * Koin builds the view model from the menu id and item id in the arguments; this block runs
     * only on first access, which happens in onCreate through setPassedData.
     */
    private val viewModel: EventDetailsViewModel by viewModel {
        parametersOf(MenuId(arguments.getMenuId()), Id(arguments.getItemId()))
    }
    /**
     * Exists only between onViewCreated and onDestroyView, so every use is null-safe and does
     * nothing while there is no view, for example when a delayed hide fires late.
     */
    private var loadingUiHelper: LoadingUiHelper? = null
    /**
     * Consumed at most once: openPendingRoute clears it on the first ready content, and the
     * cleared value is what gets saved, so a recreation does not replay it.
     */
    var pendingRoute: Route? = null
    /**
     * The image open in the zoom viewer. It is set when the viewer opens and cleared on dismiss,
     * and it is saved so that onCreate can reopen the viewer after recreation.
     */
    private var attachedImage: Attachment? = null
    /**
     * Limits screen tracking and the opened/read flag update to one run per fragment, including
     * across recreation, because it is saved in state.
     */
    private var isFirstLoad: Boolean = true

    /**
     * Held by the fragment rather than the view, so the same adapter is attached to the new list
     * each time setupView runs.
     */
    private val adapter: AttachmentsAdapter by lazy {
        AttachmentsAdapter(::onAttachmentClicked)
    }

    private val hasPending: Boolean
        get() = pendingRoute != null

    override fun getTitle(): String = ""
    override val isToolbarHideEnabled: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val routeSaved = savedInstanceState?.getSerializable("incrowd.intent.extra.ROUTE")
        // A route saved in state wins over the one in the arguments, also when it is null,
        // because pendingRoute may already have been consumed and saved as null.
        val route = if (savedInstanceState == null) {
            arguments?.getSerializable("incrowd.intent.extra.ROUTE")
        } else {
            routeSaved
        }
        pendingRoute = Route.cast(route)

        // A menu saved in onSaveInstanceState from viewModel.menu wins, with the arguments as the
        // fallback; the row taken from it is handed to the view model before any observer is
        // registered.
        val menuSaved = savedInstanceState.getMenuSerializable()
        val menu = menuSaved ?: arguments.getMenuSerializable()
        viewModel.setPassedData(menu.getMenuRow())

        // A fresh start with no bundle gives true, while a restored bundle gives the saved value,
        // or false if the key is missing.
        isFirstLoad = savedInstanceState?.getBoolean(SAVED_FIRST_LOAD, false) ?: true
        attachedImage = savedInstanceState?.getSerializable(SAVED_ATTACHMENT) as? Attachment
        // Reopens the zoom viewer that was showing before recreation; requireContext works here
        // because the fragment is already attached in onCreate.
        attachedImage?.let { showZoomImage(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("incrowd.defines.EXTRA_MENU", viewModel.menu)
        outState.putSerializable("incrowd.intent.extra.ROUTE", pendingRoute)
        outState.putSerializable(SAVED_ATTACHMENT, attachedImage)
        outState.putBoolean(SAVED_FIRST_LOAD, isFirstLoad)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableMenu(this)
        // Must exist before setupView and bindViewModel, because both reach setShowView and the
        // observers use the helper.
        loadingUiHelper = LoadingUiHelper(binding.viewLce)

        setupView()
        bindViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the helper with the view stops late callbacks, such as the delayed hide, from
        // touching the destroyed layout.
        loadingUiHelper = null
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the reaction count each time the fragment starts; the new value comes back
        // through the socialCount observer.
        viewModel.updateSocialCount()
    }

    /**
     * The last state requested through setShowView; true means the overlay is meant to be gone.
     * Repeated requests for the same state do nothing.
     */
    private var showView = false

    // Hiding shows the loading overlay at once and drops a hide still pending; showing removes it
    // after a short delay.
    private fun setShowView(value: Boolean) {
        if (showView == value) return
        if (value == false) {
            delayer?.removeCallbacksAndMessages(null)
            delayer = null
            loadingUiHelper?.show(true, true)
        }
        // Only one hide is ever pending. For example, false then true posts a hide for 500 ms
        // later, and a false that arrives before it fires cancels it.
        if (value == true && delayer == null) {
            delayer = Handler(Looper.getMainLooper()).also {
                it.postDelayed({
                    try {
                        // Any exception from this late hide is swallowed, so it cannot crash when
                        // it fires after the screen has changed.
                        loadingUiHelper?.show(false, true)
                    } catch (e: Exception) {
                    }
                }, 500)
            }
        }
        showView = value
    }

    /**
     * A main-looper Handler holding the pending hide, or null when no hide is scheduled.
     */
    private var delayer: Handler? = null

    private fun setupView() = with(binding) {
        // Both views wrap their content, so the page's height follows its content inside the
        // scroll container.
        webview.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        nestedScrollContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        setShowView(false)
        // setShowView(false) above returns early while showView is already false, so on a fresh
        // instance no overlay is shown here; on a new view of this fragment it also drops a hide
        // posted for the old view. Clearing delayer lets the next setShowView(true) schedule a
        // hide again.
        delayer = null

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        attachmentsList.layoutManager = layoutManager
        attachmentsList.adapter = adapter

        initWebView()
    }

    private fun bindViewModel() {
        // Only true reacts here; the overlay is removed later by onPageFinished, not when loading
        // turns false.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) {
                loadingUiHelper?.showProgress(true)
                setShowView(false)
            }
        }

        // Emissions are skipped until the content is ready and the view model has an item. The
        // pending route is opened before the content is drawn, and clearing it there stops later
        // emissions from opening it again.
        viewModel.content.observe(viewLifecycleOwner, Q@{ content ->
            if (!content.isReadyToDisplay) return@Q
            val item = viewModel.item
            if (item == null) return@Q

            if (hasPending) {
                openPendingRoute()
            }

            setContent(content.htmlContent, item)
        })

        // Updates only the comment counters, without redrawing the rest of the content.
        viewModel.socialCount.observe(viewLifecycleOwner) { reactions ->
            this.setSocialReaction(reactions)
        }

        viewModel.incrowdError.observe(viewLifecycleOwner) { error ->
            error ?: return@observe
            DLog.e(TAG, javaClass.simpleName + ".onError()", error)
            loadingUiHelper?.showProgress(false)

            // Codes 30 and -4008 show the empty-item text and every other code shows the
            // load-failed text; in both cases the overlay is shown and the error goes to the host
            // activity.
            if (30 == error.code || -4008 == error.code) {
                loadingUiHelper?.setLoadingText(R.string.empty_single_item)
            } else {
                loadingUiHelper?.setLoadingText(R.string.load_failed_item_detail_html)
            }
            setShowView(false)
            hostActivity.onError(error)
        }
    }

    private fun setContent(htmlContent: String, item: EventRow) {
        // Runs once and only when a menu is known. For example, menu type "event", id 42 and title
        // "Gala" give "event:42:Gala"; Locale.US keeps the number in ASCII digits.
        if (isFirstLoad && viewModel.menu != null) {
            val analytics = AnalyticsController.getInstance()
            val screenName = String.format(
                Locale.US,
                "%s:%d:%s",
                viewModel.menu?.type,
                item.id.value,
                item.title
            )
            analytics.trackScreen(screenName)
            isFirstLoad = false

            // Flags are written only if the item is not yet opened or read, passing the current
            // favourite value so it stays unchanged.
            if (!item.flagOpened || !item.flagRead) {
                viewModel.updateFlags(item.flagFavourite)
            }
        }

        binding.detailsTitle.text = item.title
        binding.detailsTitle.setTypeface(null, Typeface.BOLD)
        binding.detailsAuthor.text = item.author
        binding.detailsAuthor.setTypeface(null, Typeface.BOLD)
        binding.detailsAuthor.isVisible = item.author.isNotEmpty()
        binding.detailsDate.text =
            DateTimeUtils.formattedFuzzyDate(item.modified, requireActivity())

        binding.bookmark.isSelected = item.flagFavourite
        // The listener captures this emission's item and is replaced on every later emission.
        binding.bookmark.setOnClickListener { changeFavourite(item) }

        // The description names the action a tap will perform: remove when the item is already a
        // favourite, add otherwise.
        binding.bookmark.contentDescription = if (item.flagFavourite) {
            getString(R.string.build_text_remove_favourite, item.title)
        } else {
            getString(R.string.build_text_add_favourite, item.title)
        }

        binding.commentBottom.contentDescription =
            getString(R.string.build_text_open_comments, item.title)
        binding.commentTop.contentDescription =
            getString(R.string.build_text_open_comments, item.title)

        setupComments(item)
        setSocialReaction(item.feedbackCount)
        // A mutable copy is made because setupAttachments sorts the list in place.
        setupAttachments(item.attachments.toMutableList())
        setWebContent(htmlContent)
    }

    private fun setWebContent(htmlContent: String) {
        // The value is passed to loadUrl, so it is a URL. The same URL reloads the page to refresh
        // it, and a new one navigates to it.
        if (binding.webview.url == htmlContent) {
            binding.webview.reload()
        } else {
            binding.webview.loadUrl(htmlContent)
        }
    }

    private fun setupComments(item: EventRow) {
        // The bottom button shows when reading or writing feedback is allowed; the top button is
        // hidden in both branches even though its listener is set.
        if (item.feedbackReadEnabled || item.feedbackWriteEnabled) {
            binding.commentBottom.setOnClickListener { openSocial() }
            binding.commentTop.setOnClickListener { openSocial() }
            binding.commentBottom.isVisible = true
        } else {
            binding.commentBottom.isVisible = false
        }
        binding.commentTop.isVisible = false
    }

    private fun setupAttachments(atts: MutableList<Attachment>) {
        // Attachments are sorted by file name, and the divider shows only when the adapter reports
        // at least one item.
        Collections.sort(atts, Attachment.FILENAME_COMPARATOR)
        adapter.submitList(atts)
        binding.divider.isVisible = adapter.itemCount != 0
    }

    private fun openPendingRoute() {
        // Asks the route for its part after "item" with this item's id, or -1 when there is no
        // item. Only a "social" remainder opens comments, and the route is cleared whether or not
        // it matched.
        val remaining = pendingRoute?.getNextPart("item", viewModel.item?.id?.value ?: -1)
        if (remaining != null && remaining.isType("social")) openSocial()
        pendingRoute = null
    }

    private fun setSocialReaction(reactions: Int) {
        // With 3 reactions the top counter shows "3" and the bottom shows the plural text. With 0
        // or fewer, the counter is empty and hidden and the bottom shows the plain string; the
        // bottom text's first letter is title-cased.
        val count = if (reactions > 0) reactions.toString() else ""
        val text = if (reactions > 0) {
            resources.getQuantityString(R.plurals.show_social, reactions, reactions)
        } else {
            getString(R.string.show_social)
        }
        val upper = text.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
        binding.commentTopValue.text = count
        binding.commentTopValue.isGone = count.isEmpty()
        binding.commentBottomValue.text = upper
    }

    private fun changeFavourite(item: EventRow) {
        // The new state comes from the bookmark view, not item.flagFavourite, so repeated taps
        // alternate even though the captured item is not updated.
        val favourite = !binding.bookmark.isSelected
        binding.bookmark.isSelected = favourite
        viewModel.updateFlags(favourite)
        binding.bookmark.contentDescription = if (favourite) {
            getString(R.string.build_text_remove_favourite, item.title)
        } else {
            getString(R.string.build_text_add_favourite, item.title)
        }

        // The parent learns of the change through the "request/fav/changed" fragment result,
        // carrying the item id, menu id and new value.
        val changeInfo = ChangedFavourite(item.id, item.menuId, favourite)
        val bundle = bundleOf("request/fav/changed_value" to changeInfo)
        setFragmentResult("request/fav/changed", bundle)
    }

    private fun openSocial() {
        val intent = Intent()
        intent.putExtra("incrowd.defines.TYPE", "social")
        intent.putExtra("incrowd.defines.LAYOUT", "default")
        intent.putExtra("incrowd.defines.EXTRA_ITEM_ID", viewModel.item?.id?.value)
        intent.putExtra("extra_write", viewModel.item?.feedbackWriteEnabled ?: true)
        intent.putExtra("extra_vote", viewModel.item?.feedbackVoteEnabled ?: true)
        // When called from openPendingRoute, this runs before the route is cleared, so the social
        // screen receives the route. Write and vote default to true when there is no item.
        intent.putExtra("incrowd.intent.extra.ROUTE", pendingRoute)
        startFragment(intent)
    }

    private fun initWebView() {
        // JavaScript, file access and DOM storage are on. Remote debugging is turned on for any
        // build that checkBuild does not report as the PROD stage.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.allowFileAccess = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.webViewClient = mWebViewClient
        binding.webview.webChromeClient = mWebChromeClient
        if (!LibraryApp.getGlobals().checkBuild(LibraryGlobals.Stage.PROD, false)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    private val mWebChromeClient = object : WebChromeClient() {}

    /**
     * Both URL-loading overloads, one taking a WebResourceRequest and one taking a String, send
     * every link through openAttachment.
     */
    private val mWebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url.toString()
            return openAttachment(uri)
        }

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return openAttachment(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Only a page whose URL contains "singleMessage.html" removes the overlay; other pages
            // leave it in place.
            if (url.contains("singleMessage.html")) {
                setShowView(true)
            }
        }

        // Known attachments open in-app; any other link is handed to the system.
        private fun openAttachment(value: String): Boolean {
            DLog.i(TAG, "${javaClass.simpleName}openAttachment()" + value)
            // Returning true stops the WebView from navigating. Returning false, when no activity
            // accepts the link, lets the WebView load the link itself.
            val attachment = findAttachment(value)
            if (attachment != null) {
                onAttachmentClicked(attachment)
                return true
            }
            return try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(value)
                startActivity(intent)
                true
            } catch (e: Exception) {
                DLog.w(TAG, javaClass.simpleName + ".shouldOverrideUrlLoading()", e)
                false
            }
        }

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            val uri = request.url.toString()
            val attachment = findAttachment(uri)
            val controller = KoinJavaComponent.get<AttachmentController>(AttachmentController::class.java)
            if (attachment != null && controller.isAttachmentAvailable(attachment)) {
                val file = controller.get(attachment)
                try {
                    return WebResourceResponse("image/*", null, FileInputStream(file))
                } catch (e: FileNotFoundException) {
                    DLog.w(TAG, "ItemDetailFragment.shouldInterceptRequest() failed to load thumbnail", e)
                }
            }
            return super.shouldInterceptRequest(view, request)
        }

        @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // Both error callbacks and the HTTP error callback only log and then keep the default
            // handling.
            DLog.w(
                TAG,
                "onReceivedError(deprecated) code:" + errorCode + " description:" + description + " failingUrl:" + failingUrl
            )
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            val uri = request.url
            val errorStatus = error.errorCode.toString() + "-" + error.description
            DLog.w(TAG, "onReceivedError() request:$uri error:$errorStatus")
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            val uri = request.url
            val errorStatus = errorResponse.statusCode.toString() + "-" + errorResponse.reasonPhrase
            DLog.w(TAG, "onReceivedHttpError() request:$uri error:$errorStatus")
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    // Strips the thumbnail/attachment scheme so the rest can be matched against attachment hashes.
    private fun findAttachment(value: String): Attachment? {
        // A value carrying the thumbnail or attachment scheme is cropped first, and any other
        // value is compared whole. The result is null when there is no item or no hash matches.
        var hash = value
        if (IncrowdScheme.THUMBNAIL.belongsTo(value)) {
            hash = IncrowdScheme.THUMBNAIL.crop(value)
        } else if (IncrowdScheme.ATTACHMENT.belongsTo(value)) {
            hash = IncrowdScheme.ATTACHMENT.crop(value)
        }
        return viewModel.item?.attachments?.firstOrNull { att ->
            att.hash == hash
        }
    }

    private fun onAttachmentClicked(att: Attachment) {
        // Only offline-available images open in the zoom viewer; every other attachment is handed
        // to AttachmentController with the activity.
        val showDirect = att.isOfflineAvailable && att.mimeType == BinaryFile.MimeType.IMAGE
        if (showDirect) {
            attachedImage = att
            showZoomImage(att)
        } else {
            val controller = KoinJavaComponent.get<AttachmentController>(AttachmentController::class.java)
            controller.openAttachment(requireActivity(), att)
        }
    }

    private fun showZoomImage(att: Attachment) {
        // The viewer shows the single image att.uri loaded through loadGlide. Dismissing it clears
        // attachedImage, so a later recreation does not reopen it.
        StfalconImageViewer.Builder(requireContext(), listOf(att.uri)) { view, imagePath ->
            view?.loadGlide(imagePath, null, null, null, null, true)
        }.withDismissListener {
            attachedImage = null
        }.show()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_event_detail, menu)
        menu.tintIcon(R.id.action_event_save, R.style.AppBar)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // With no item loaded yet, nothing is handled. The save action builds a calendar insert
        // with the title and item.date in milliseconds, and it counts as handled even when no app
        // can take the intent.
        val item = viewModel.item ?: return false
        if (R.id.action_event_save == menuItem.itemId) {
            val intent = Intent(Intent.ACTION_INSERT)
                .setData(Events.CONTENT_URI)
                .putExtra(Events.TITLE, item.title)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, item.date.time)
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            }
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "EventDetailsFragment"
        /**
         * Bundle keys for the first-load flag and the zoomed attachment, written in
         * onSaveInstanceState and read in onCreate.
         */
        private const val SAVED_FIRST_LOAD = "SAVED_FIRST_LOAD"
        private const val SAVED_ATTACHMENT = "SAVED_ATTACHMENT"
    }
}
