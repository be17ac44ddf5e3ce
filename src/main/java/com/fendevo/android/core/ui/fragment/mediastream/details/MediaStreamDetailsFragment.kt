/*
 * Shows one media-stream item in detail: the author, a relative date, a linkified message, a like
 * button and like count, and the first attachment, which can be opened fullscreen. A view model,
 * built from the menu and item ids in the arguments, supplies the item, the loading state and
 * errors through observers. These switch the view between the scroll view and the loading/empty
 * container. Back handling closes the fullscreen image first if it is showing. Tapping the like
 * count or a hashtag opens another fragment through an intent that carries a type, a layout and
 * ids or a filter.
 */
package com.fendevo.android.core.ui.fragment.mediastream.details

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.databinding.FragmentMediastreamDetailBinding
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaItemRow
import com.fendevo.android.core.utils.IncrowdLinkify
import com.fendevo.android.core.utils.clearGlide
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.loadGlide
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MediaStreamDetailsFragment : ContentFragment(R.layout.fragment_mediastream_detail) {

    companion object {
        private const val TAG = "MediaItemDetail"
    }

    /* ---------------------------------- Dependencies ------------------------------------------ */

    private val binding: FragmentMediastreamDetailBinding by viewBinding(FragmentMediastreamDetailBinding::bind)

    /**
     * Created lazily on first access, which is inside bindViewModel during onViewCreated, so the
     * arguments must already hold both ids by then.
     */
    private val viewModel: MediaStreamDetailsViewModel by viewModel {
        parametersOf(MenuId(arguments.getMenuId()), Id(arguments.getItemId()))
    }

    /* ---------------------------------- State variables --------------------------------------- */

    private var emptyText = ""
    /**
     * Starts as true so that the first setShowView(false) in onViewCreated differs from it and is
     * not skipped by that method's early return.
     */
    private var showView = true

    override fun getTitle(): String = ""

    /* ---------------------------------- Lifecycle --------------------------------------------- */

    override val isToolbarHideEnabled: Boolean
        get() = true

    /**
     * closeFullScreen returns true only when the fullscreen image was visible, so the ||
     * short-circuit passes the back press to super only when there was nothing to close.
     */
    override fun onBackPressed(): Boolean {
        return closeFullScreen() || super.onBackPressed()
    }

    override fun onBackItemSelected(): Boolean {
        return closeFullScreen() || super.onBackItemSelected()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the content before the observers are attached, so only the loading/empty container
        // shows until an item arrives.
        setShowView(false)
        setupView()
        bindViewModel()
    }

    /* ---------------------------------- LCE view states --------------------------------------- */

    private fun setEmptyText(text: String) {
        binding.lce.lceText.text = text
        this.emptyText = text
    }

    private fun setShowView(show: Boolean) {
        // The scroll view and the LCE container are always set opposite to each other, and
        // repeated calls with the same value change nothing.
        if (this.showView == show) return
        binding.scrollview.isVisible = show
        binding.lce.lceContainer.isGone = show
        this.showView = show
    }

    /* ---------------------------------- View -------------------------------------------------- */

    private fun setupView() {
        binding.imageFullscreen.isVisible = false
        // The function reference fits the click listener because the View parameter of
        // closeFullScreen is optional, and its Boolean result is ignored here.
        binding.imageFullscreen.setOnClickListener(::closeFullScreen)
        setEmptyText("")
    }

    /* ---------------------------------- View-model lifecycle ---------------------------------- */

    private val linkClickListener by lazy {
        IncrowdLinkify.OnClickListener { url ->
            if (url.startsWith("hashtag://")) {
                onHashTagClick(url.replace("hashtag://", ""))
                return@OnClickListener true
            }
            // Not a hashtag, not handled here
            return@OnClickListener false
        }
    }

    private fun bindViewModel() {
        // Each emission rebinds every view from the new row and then reveals the content.
        viewModel.item.observe(viewLifecycleOwner) { entity ->
            setContent(entity)
            setShowView(true)
        }

        // The progress bar is made visible on every loading change, whether loading is true or
        // false; only handleException hides it again.
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            setEmptyText("")
            setShowView(!loading)
            binding.lce.lceProgress.isVisible = true
        }

        viewModel.incrowdError.observe(viewLifecycleOwner) { incrowdException ->
            if (incrowdException != null) {
                handleException(incrowdException)
            }
        }
    }

    private fun handleException(incrowdException: IncrowdException) {
        // Codes 30 and -4008 get the empty-item message. Any other code gets the generic
        // loading-failed text.
        val message = if (incrowdException.code == 30 || incrowdException.code == -4008) {
            getString(R.string.empty_single_item)
        } else {
            getString(R.string.loading_failed)
        }

        setEmptyText(message)
        binding.lce.lceProgress.isVisible = false

        // Runs after the local message is set. handledError is called last so the view model knows
        // the error has been consumed.
        hostActivity.onError(incrowdException)

        viewModel.handledError()
    }

    /* ---------------------------------- View manipulation ------------------------------------- */

    private fun setContent(item: MediaItemRow) {
        binding.username.text = item.aliasOrUsername
        // The text is computed once at bind time with one-second granularity, so it stays fixed
        // until the item is bound again.
        binding.date.text = DateUtils.getRelativeTimeSpanString(
            item.content.created.time,
            System.currentTimeMillis(),
            DateUtils.SECOND_IN_MILLIS
        )

        if (item.content.message.isEmpty()) {
            binding.message.isVisible = false
        } else {
            binding.message.isVisible = true
            binding.message.text = item.content.message
            // Link mask as understood by IncrowdLinkify
            IncrowdLinkify.linkify(binding.message, 47, linkClickListener)
        }

        binding.like.setOnClickListener { onLikeClick(item) }
        // Only the unliked branch clears the background before styling. The liked branch keeps the
        // existing background and adds a thumb icon.
        if (item.content.isLiked) {
            binding.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_thumb_up_white_24dp, 0, 0, 0)
            LibraryApp.getStyler().styleView(binding.like, "Button.Mediastream_Cell.Liked")
            binding.like.setText(R.string.row_mediastream_liked)
        } else {
            binding.like.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.like.background = null
            LibraryApp.getStyler().styleView(binding.like, "Button.Mediastream_Cell.Like")
            binding.like.setText(R.string.row_mediastream_like)
        }

        // With zero likes the count is disabled, so it cannot open the likers list. The count is
        // used both to pick the plural form and as its format argument.
        binding.likeCount.isEnabled = item.content.likes > 0
        binding.likeCount.text = resources.getQuantityString(R.plurals.mediastream_like_count, item.content.likes, item.content.likes)
        binding.likeCount.setOnClickListener { onLikeCountClick(item) }

        // Hiding the attachment first means a rebind without attachments cannot leave an earlier
        // image visible. Only the first attachment is ever shown.
        binding.attachment.isGone = true
        val attachment = item.content.attachments.firstOrNull()
        if (attachment != null) {
            binding.attachment.setOnClickListener { onOpenFullscreen(item) }

            binding.attachment.isVisible = true
            binding.attachment.loadGlide(attachment.linkLoadingUri, fitCenter = true)
        }
    }

    /* ---------------------------------- Attachment utilities ---------------------------------- */

    private fun onOpenFullscreen(item: MediaItemRow) {
        val attachment = item.content.attachments.firstOrNull()
        val url = attachment?.linkLoadingUri ?: return
        // The fullscreen view appears only once the image has loaded. On failure closeFullScreen
        // runs, which returns straight away if the view is still gone.
        binding.imageFullscreen.loadGlide(url, fitCenter = true, onLoaded = { binding.imageFullscreen.isVisible = true }, onLoadFailed = { closeFullScreen() })
    }

    private fun closeFullScreen(@Suppress("UNUSED_PARAMETER") view: View? = null): Boolean {
        // Returning false tells the back handlers that nothing was closed, so normal back handling
        // goes ahead.
        if (binding.imageFullscreen.isGone) return false
        binding.imageFullscreen.isVisible = false
        // Clears the loaded image so that the next onOpenFullscreen starts from an empty view.
        binding.imageFullscreen.clearGlide()
        return true
    }

    /* ---------------------------------- Actions ----------------------------------------------- */

    private fun onLikeCountClick(item: MediaItemRow) {
        // Opens the likers layout for this item, identified by the raw values of its menu id and
        // item id.
        val intent = Intent().apply {
            putExtra("incrowd.defines.TYPE", "mediastream")
            putExtra("incrowd.defines.LAYOUT", "_mediastream_likers")
            putExtra("incrowd.defines.EXTRA_MENU_ID", item.content.menuId.value)
            putExtra("incrowd.defines.EXTRA_ITEM_ID", item.content.id.value)
        }
        startFragment(intent)
    }

    private fun onLikeClick(item: MediaItemRow) {
        // This handler changes no views. The button only updates when the item observer receives a
        // new row.
        viewModel.toggleLike(item)
    }

    /* ---------------------------------- Navigation -------------------------------------------- */

    private fun onHashTagClick(hashTag: String) {
        // The search event is tracked before navigating to the filtered list, which gets the view
        // model's menu and the bare tag as its filter.
        AnalyticsController.getInstance().trackEvent("Mediastream", "hash-search", hashTag, null)
        val intent = Intent().apply {
            putExtra("incrowd.defines.TYPE", "mediastream")
            putExtra("incrowd.defines.LAYOUT", "_mediastream_filtered")
            putExtra("incrowd.defines.EXTRA_MENU", viewModel.getMenu())
            putExtra("incrowd.defines.FILTER", hashTag)
        }
        startFragment(intent)
    }

}
