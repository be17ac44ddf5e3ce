/*
 * Shows a paged list of media items through a view model built from the menu id and stream filter
 * in the fragment arguments. setupView wires the recycler view, pull-to-refresh, endless paging
 * and an adapter observer that switches between the list and an empty message. bindViewModel then
 * feeds items, paging, loading and error state into those views. Item clicks go to the view model
 * (like, filter, delete) or open other screens through startFragment. Back presses first close the
 * full-screen image, then clear an active filter, and only then fall back to the base class.
 */
package com.fendevo.android.core.ui.fragment.mediastream.list

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentMediastreamListNewBinding
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.dialogs.GenericDialogFragment
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.EndlessScrollListener
import com.fendevo.android.core.utils.SimpleAdapterDataObserver
import com.fendevo.android.core.utils.clearGlide
import com.fendevo.android.core.utils.enableMenu
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.loadGlide
import com.fendevo.android.core.utils.tintIcon
import com.fendevo.android.core.utils.viewBinding
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MediaStreamListFragment : ContentFragment(
    R.layout.fragment_mediastream_list_new
), MenuProvider {
    private val binding by viewBinding { FragmentMediastreamListNewBinding.bind(it) }

    /**
     * The block runs on first access of viewModel and reads the arguments at that moment; the
     * parsed menu id and the filter are passed to the Koin definition as parameters.
     */
    private val viewModel: MediaStreamListViewModel by viewModel {
        parametersOf(
            MenuId.parse(menu?.id?.value),
            streamFilter
        )
    }

    /**
     * The adapter belongs to the fragment rather than the view, so it survives view recreation;
     * onDestroyView detaches it from the list and removes its observer.
     */
    private val adapter: MediaStreamAdapter by lazy { MediaStreamAdapter(onMediaItemClickListener) }

    private val animIn by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
    private val animOut by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }

    // Syncs the likes of the visible items at most once per THRESHOLD when scrolling stops
    private val scrollStateChangeListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Example: after a sync at time t, an idle state at t+4s is skipped, while one at
                // t+12s syncs again and moves nextUpdateDate to t+22s.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && Date().after(nextUpdateDate)) {
                    nextUpdateDate = Date(System.currentTimeMillis() + THRESHOLD)
                    syncLikesVisibleSection()
                }
            }
        }
    }

    private var emptyListObserver: SimpleAdapterDataObserver? = null

    /**
     * The setter writes through binding, so it may only be assigned while the view exists.
     */
    private var emptyText: String = ""
        set(value) {
            binding.content.emptyView.text = value
            field = value
        }
    private var showList: Boolean = true
        set(value) {
            // When the state is unchanged, running fades are only cleared and visibility is left
            // as it is.
            if (field == value) {
                binding.content.list.clearAnimation()
                binding.content.emptyView.clearAnimation()
                return
            }
            // Example: false fades the list out and hides it, while the empty view fades in and is
            // shown.
            val listAnimation = if (value) animIn else animOut
            val emptyAnimation = if (value) animOut else animIn

            binding.content.list.startAnimation(listAnimation)
            binding.content.emptyView.startAnimation(emptyAnimation)
            binding.content.list.isVisible = value
            binding.content.emptyView.isVisible = !value
            field = value
        }
    /**
     * The earliest time an idle scroll may sync likes again; it starts at construction time, so
     * the first idle check passes.
     */
    internal var nextUpdateDate = Date()

    /**
     * Both getters read the arguments again on every access.
     */
    private val menu: MenuRow? get() = arguments.getMenuSerializable().getMenuRow()
    private val streamFilter: String? get() = arguments?.getString("incrowd.defines.FILTER")

    override val isToolbarHideEnabled: Boolean = true

    private val onMediaItemClickListener = object : MediaStreamAdapter.MediaItemClickListener {
        override fun onImageClick(mediaItemRow: MediaItemRow) {
            onOpenFullscreen(mediaItemRow)
        }

        override fun onHashTagClick(mediaItemRow: MediaItemRow, hashTag: String) {
            // The event is tracked before the filter is set; the title switches to the hashtag on
            // the next items emission.
            AnalyticsController.getInstance().trackEvent("Mediastream", "hash-search", hashTag, null)
            viewModel.setFilter(hashTag)
        }

        override fun onLikeClick(mediaItemRow: MediaItemRow) {
            viewModel.toggleLike(mediaItemRow)
        }

        override fun onLikeCountClick(mediaItemRow: MediaItemRow) {
            // The likers screen gets the item's own menu id and item id, not this fragment's menu.
            val intent = Intent().apply {
                putExtra("incrowd.defines.TYPE", "mediastream")
                putExtra("incrowd.defines.LAYOUT", "_mediastream_likers")
                putExtra("incrowd.defines.EXTRA_MENU_ID", mediaItemRow.content.menuId.value)
                putExtra("incrowd.defines.EXTRA_ITEM_ID", mediaItemRow.content.id.value)
            }
            startFragment(intent)
        }

        override fun onDeleteClick(mediaItemRow: MediaItemRow) {
            GenericDialogFragment(
                getString(R.string.dialog_mediastream_delete_title),
                getString(R.string.dialog_mediastream_delete_message),
                R.string.dialog_mediastream_delete_title,
                R.string.dialog_mediastream_delete_negative,
                { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        viewModel.deleteItem(mediaItemRow)
                    }
                }
            ).show(childFragmentManager, "DeleteMediaDialog")
        }
    }

    override fun onBackPressed(): Boolean {
        // Short-circuit order: with an image open and a filter set, the first back closes the
        // image, the second clears the filter, and the third reaches super.
        return closeFullScreen() || cleanFilter() || super.onBackPressed()
    }

    /**
     * The toolbar back button follows the same chain as the system back press.
     */
    override fun onBackItemSelected(): Boolean {
        return closeFullScreen() || cleanFilter() || super.onBackItemSelected()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen is tracked only on a fresh creation, not when it is recreated from saved
        // state.
        if (savedInstanceState == null) {
            AnalyticsController.getInstance().trackScreen("menu:${menu?.stringId}")
        }

        // A true flag under POSTED_RESULT_KEY, sent for POSTED_REQUEST_KEY, loads newer items so a
        // new post appears.
        setFragmentResultListener(POSTED_REQUEST_KEY) { _, bundle ->
            val posted = bundle.getBoolean(POSTED_RESULT_KEY, false)
            bundle.remove(POSTED_RESULT_KEY)

            if (posted) {
                viewModel.loadNewerItems()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableMenu(this)
        setupView()
        bindViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer writes showList through the binding, so it must not outlive the view.
        emptyListObserver?.let {
            adapter.unregisterAdapterDataObserver(it)
        }
        emptyListObserver = null
        // The list lets go of the adapter, whose observer would otherwise keep the old view
        // hierarchy. The binding was already dropped with the view, so the list is looked up.
        view?.findViewById<RecyclerView>(R.id.list)?.adapter = null
    }

    private fun setupView() {
        binding.imageFullscreen.isGone = true
        // closeFullScreen's optional View parameter lets it act as the click listener; its Boolean
        // result is discarded.
        binding.imageFullscreen.setOnClickListener(::closeFullScreen)

        binding.content.refresh.setOnRefreshListener(::onRefresh)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.content.list.layoutManager = layoutManager
        binding.content.list.adapter = adapter
        // Runs on every adapter change; zero items shows the empty view.
        emptyListObserver = SimpleAdapterDataObserver {
            showList = adapter.itemCount > 0
        }.also {
            adapter.registerAdapterDataObserver(it)
        }
        // Paging is delegated to onLoadMore, which calls viewModel.loadMore.
        binding.content.list.addOnScrollListener(EndlessScrollListener(layoutManager, loadMoreAction = ::onLoadMore))
        binding.content.list.addOnScrollListener(scrollStateChangeListener)
        emptyText = getString(R.string.listview_empty)
    }

    private fun bindViewModel() {
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // The title is recomputed on each emission, so a new or removed filter shows in the
            // toolbar.
            setFragmentTitle(getTitle())
        }
        viewModel.isMoreAvailable.observe(viewLifecycleOwner) {
            adapter.showLoadingMore = it
        }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.content.refresh.isRefreshing = it
        }
        viewModel.incrowdError.observe(viewLifecycleOwner) {
            // A null error is ignored. Otherwise the error is reported, the empty text becomes the
            // failure message, and the list is emptied, which makes the observer show that
            // message; the view model is then told the error was handled.
            it ?: return@observe
            hostActivity.onError(it)
            emptyText = getString(R.string.error_load_failed)
            adapter.submitList(emptyList())
            viewModel.handledError()
        }
    }

    private fun onLoadMore() {
        viewModel.loadMore()
    }

    private fun onRefresh() {
        viewModel.refresh()
        // This restores the normal empty text after an earlier load failure.
        emptyText = getString(R.string.listview_empty)
    }

    override fun getTitle(): String {
        // Precedence: the active filter, then the menu's display title, then an empty string.
        return viewModel.filterOrNull ?: menu?.displayTitle ?: ""
    }

    private fun onOpenFullscreen(item: MediaItemRow) {
        // Only the first attachment is shown, and nothing happens without one; the overlay becomes
        // visible only after the image has loaded.
        item.content.attachments.firstOrNull()?.linkLoadingUri?.let {
            binding.imageFullscreen.loadGlide(
                url = it,
                disableZoom = true,
                onLoaded = { binding.imageFullscreen.isVisible = true },
                onClick = { closeFullScreen() }
            )
        }
    }

    private fun closeFullScreen(view: View? = null): Boolean {
        // Returns whether an image was closed, which the back chain needs in order to stop there.
        return if (binding.imageFullscreen.isGone) {
            false
        } else {
            binding.imageFullscreen.isGone = true
            binding.imageFullscreen.clearGlide()
            true
        }
    }

    private fun cleanFilter(): Boolean {
        // Returns true only when a filter was actually removed, so back stops at that step.
        if (!viewModel.canCleanFilter) {
            return false
        }
        viewModel.removeFilter()
        return true
    }

    internal fun syncLikesVisibleSection() {
        val layoutManager = binding.content.list.layoutManager as? LinearLayoutManager ?: return
        val visibleItems = mutableListOf<MediaItemRow>()
        // The range is inclusive. Example: visible positions 3..6 collect four rows. With nothing
        // visible, both ends are -1, getOrNull yields null and the list stays empty.
        for (i in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
            adapter.currentList.getOrNull(i)?.let { visibleItems.add(it) }
        }
        viewModel.syncItemsLikes(visibleItems)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_mediastream, menu)

        // Tints the compose icon with the AppBar style so it matches the toolbar.
        menu.tintIcon(R.id.menu_mediastream_compose, R.style.AppBar)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.menu_mediastream_compose -> {
            val intent = Intent().apply {
                putExtra("incrowd.defines.TYPE", "mediastream")
                putExtra("incrowd.defines.LAYOUT", "_mediastream_compose")
                // menu here is the fragment's MenuRow property, not a Menu parameter, so the extra
                // is null when there are no menu arguments.
                putExtra("incrowd.defines.EXTRA_MENU_ID", menu?.id?.value)
            }
            startFragment(intent)
            true
        }

        else -> false
    }

    companion object {
        /**
         * The compose screen must use these keys when it reports a post back to this fragment.
         */
        const val POSTED_REQUEST_KEY = "posted"
        const val POSTED_RESULT_KEY = "isPosted"

        /**
         * The throttle interval in milliseconds: 10000 means at most one like sync every ten
         * seconds.
         */
        private const val THRESHOLD: Long = 10000
        private const val TAG = "MediaStreamListFragment"
    }
}
