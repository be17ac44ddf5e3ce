/*
 * Shows the saved items as a searchable, paged list with pull-to-refresh, favourite toggles and a
 * fade between the list and an empty message. onViewCreated wires everything in a fixed order:
 * setupView must run first, because it attaches the adapter and registers the data observer that
 * later steps depend on. View-model LiveData feeds the adapter, and every adapter data change
 * recomputes showList, whose setter animates the list, search bar and empty view. Submitting a
 * search snapshots the typed text into lastQuery, and both refresh and paging use that snapshot. A
 * fragment result carrying a changed favourite is passed to the view model so the local list can
 * follow.
 */
package com.fendevo.android.core.ui.fragment.saved

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.databinding.FragmentGlobalSearchBinding
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.utility.ChangedFavourite
import com.fendevo.android.core.utils.EndlessScrollListener
import com.fendevo.android.core.utils.HideViewScrollListener
import com.fendevo.android.core.utils.SimpleAdapterDataObserver
import com.fendevo.android.core.utils.hideKeyboard
import com.fendevo.android.core.utils.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class SavedFragment : ContentFragment(R.layout.fragment_global_search),
    View.OnFocusChangeListener,
    TextView.OnEditorActionListener {

    /**
     * The adapter belongs to the fragment and outlives each view, so this reference lets
     * onDestroyView unregister the observer before the next view registers a new one.
     */
    private var emptyListObserver: SimpleAdapterDataObserver? = null

    private val binding: FragmentGlobalSearchBinding by viewBinding(FragmentGlobalSearchBinding::bind)

    /**
     * Menu ids are parsed from the integer list argument, or are empty when it is missing. The
     * three default model names apply only when the string list argument is absent; a present but
     * empty list stays empty.
     */
    private val viewModel: SavedViewModel by viewModel {
        parametersOf(
            arguments
                ?.getIntegerArrayList("incrowd.defines.EXTRA_MENU_IDS")
                ?.map { MenuId.parse(it) }
                .orEmpty(),
            arguments
                ?.getStringArrayList("incrowd.defines.EXTRA_SEARCH_MODELS")
                ?.toList() ?: listOf("message", "event", "link")
        )
    }

    /**
     * Created on first use in setupView and kept across view recreation along with its registered
     * observers.
     */
    private val adapter: SavedAdapter by lazy { createAdapter() }
    private val intentBuilder: IntentBuilder by inject()

    /**
     * Holds the last submitted query, not the live text, and survives view recreation so setupView
     * can restore it into the search field.
     */
    private var lastQuery: String = ""
    /**
     * The setter writes into the binding, so this property may only be assigned while a view
     * exists.
     */
    private var emptyText: String = ""
        set(value) {
            binding.contentList.emptyView.text = value
            field = value
        }
    private val animIn: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
    private val animOut: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }
    /**
     * If the value is unchanged, running animations are cleared and visibility is simply
     * reapplied; otherwise the list and empty view cross-fade. The search bar is animated only
     * when lastQuery is empty, because with a query it stays visible either way. Example: false
     * with lastQuery "abc" fades the list out, keeps the search bar visible and fades in the
     * no-results text.
     */
    private var showList: Boolean = true
        set(value) {
            if (field == value) {
                binding.contentList.list.clearAnimation()
                binding.contentList.emptyView.clearAnimation()
                binding.searchContainer.clearAnimation()
            } else {
                val listAnimation = if (value) animIn else animOut
                val emptyAnimation = if (value) animOut else animIn

                binding.contentList.list.startAnimation(listAnimation)
                if (lastQuery.isEmpty()) binding.searchContainer.startAnimation(listAnimation)
                binding.contentList.emptyView.startAnimation(emptyAnimation)
            }

            binding.contentList.list.isVisible = value
            binding.searchContainer.isVisible = value || lastQuery.isNotEmpty()
            binding.contentList.emptyView.isVisible = !value
            // The empty text is only updated when the visibility actually changes
            if (field != value) {
                emptyText =
                    if (lastQuery.isNotEmpty()) requireContext().getString(R.string.search_no_results)
                    else requireContext().getString(R.string.text_empty_saved)
            }
            field = value
        }

    /**
     * Live text of the search field, or "" when it has none.
     */
    private val currentQuery get() = binding.searchView.text?.toString().orEmpty()

    override val isToolbarHideEnabled = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setupView()
        setMargins()
        styleView()
        bindViewModel()
        // The value is removed from the bundle once it is read. A missing value, or one of another
        // type, is ignored.
        setFragmentResultListener("request/fav/changed") { _, bundle ->
            (bundle.getSerializable("request/fav/changed_value") as? ChangedFavourite).also {
                bundle.remove("request/fav/changed_value")
            }.also { changedFavourite ->
                if (changedFavourite != null) {
                    viewModel.updateLocalFavourites(changedFavourite)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, an old observer would keep setting showList against a binding that no
        // longer exists.
        emptyListObserver?.also { adapter.unregisterAdapterDataObserver(it) }
        emptyListObserver = null
    }

    private fun createAdapter(): SavedAdapter =
        SavedAdapter(
            onItemClick = ::openSavedItem,
            onFavouriteClick = ::onFavouriteClick,
            onScrollToTop = ::scrollToTop
        )

    private fun setupView() {
        with(binding) {
            // Setup the refresh listener
            contentList.refresh.setOnRefreshListener { onRefresh() }

            // Setup the list with adapter
            val layoutMgr = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            with(contentList.list) {
                layoutManager = layoutMgr
                adapter = this@SavedFragment.adapter
            }

            // Register an observer
            val observer = SimpleAdapterDataObserver { showList = adapter.itemCount > 0 }
            adapter.registerAdapterDataObserver(observer)
            emptyListObserver = observer
            contentList.list.addOnScrollListener(EndlessScrollListener(layoutMgr) { onLoadMore() })

            searchView.setOnEditorActionListener(this@SavedFragment)
            searchView.onFocusChangeListener = this@SavedFragment

            // Restores the text of a query that was submitted before the view was recreated.
            if (lastQuery.isNotEmpty()) searchView.setText(lastQuery)
            // Clearing the text and then refreshing makes lastQuery "" and reloads the unfiltered
            // list.
            searchCloseBtn.setOnClickListener {
                with(searchView) {
                    setText("")
                    hideKeyboard()
                }
                onRefresh()
            }
            emptyText = requireContext().getString(R.string.text_empty_saved)
        }
    }

    private fun setMargins() {
        with(binding) {
            // getDimension returns pixels, and toInt truncates them. For example, a search height
            // of 48 plus a margin of 16 gives a top offset of 64.
            val margin = requireContext().resources.getDimension(R.dimen.Size_Large).toInt()
            val marginToolbar = requireContext().resources.getDimension(R.dimen.Size_Search_Height).toInt() + margin

            // Setup a listener for scroll down/up events
            contentList.list.addOnScrollListener(HideViewScrollListener(
                viewToHide = searchContainer,
                viewBelow = contentList.root,
                maxHeight = marginToolbar
            ))
            // The same offset is the top margin here and the maxHeight above, so the list starts
            // right below the search bar.
            val params = contentList.root.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = marginToolbar
            contentList.root.layoutParams = params
        }
    }

    override fun getTitle(): String {
        return getString(R.string.bookmarks_title)
    }

    private fun styleView() {
        // Icons are tinted only when the styler returns a colour; otherwise they keep their
        // default tint.
        LibraryApp.getStyler().getStyledColor("Color.Text.Secondary")?.also { textColor ->
            with(binding) {
                searchCloseBtn.imageTintList = ColorStateList.valueOf(textColor)
                searchIcon.imageTintList = ColorStateList.valueOf(textColor)
            }
        }
    }

    private fun bindViewModel() {
        viewModel.items.observe(viewLifecycleOwner) { items -> adapter.submitList(items) }
        viewModel.isMoreAvailable.observe(viewLifecycleOwner) { adapter.showLoadingMore = it }
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading -> binding.contentList.refresh.isRefreshing = isLoading }
        // Null values are skipped. Submitting an empty list triggers the data observer, so the
        // empty view is shown, and the error is then reported as handled to the view model.
        viewModel.incrowdError.observe(viewLifecycleOwner) {
            it ?: return@observe
            hostActivity.onError(it)
            adapter.submitList(emptyList())
            viewModel.handledError()
        }
    }

    /**
     * Does nothing if the list uses a layout manager other than LinearLayoutManager.
     */
    internal fun scrollToTop() {
        (binding.contentList.list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }

    /**
     * Snapshots the typed text, so later load-more calls page through this same query.
     */
    private fun onRefresh() {
        lastQuery = currentQuery
        // An empty list that stays empty changes no adapter data, so the empty text follows the
        // query here.
        if (!showList) emptyText = requireContext().getString(if (lastQuery.isNotEmpty()) R.string.search_no_results else R.string.text_empty_saved)
        viewModel.refresh(searchQuery = lastQuery)
    }

    internal fun onLoadMore() {
        // The next page belongs to the shown results, so text typed but not submitted is not used.
        viewModel.loadMore(searchQuery = lastQuery)
    }

    /**
     * Opens the row as a search result with no initial scroll position.
     */
    internal fun openSavedItem(row: SavedRow) {
        startFragment(
            intentBuilder.openSearchResult(
                modelName = row.isa,
                id = row.id.value,
                menuId = row.menuId.value,
                scrollPosition = null
            )
        )
    }

    /**
     * Sends the opposite of the row's current favourite state.
     */
    internal fun onFavouriteClick(row: SavedRow) {
        viewModel.updateFlags(
            menuId = row.menuId,
            searchResultId = row.id,
            isFavourite = !row.isFavourite
        )
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The close button is shown only while the search field has focus.
        binding.searchCloseBtn.isVisible = v != null && hasFocus
    }

    /**
     * Only the search action is consumed (true). Any other action returns false, so the default
     * editor handling still runs.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                onRefresh()
                with(binding.searchView) {
                    hideKeyboard()
                }
                true
            }
            else -> false
        }
    }
}
