/*
 * Runs a search screen that takes the query from a text field, passes it to the view model and
 * shows the results in a list. A search is started by the keyboard search action, pull-to-refresh
 * or the close button, and more results are loaded as the list scrolls. The view model's LiveData
 * feeds the adapter, and an adapter data observer switches between the list and the empty view.
 * The adapter and lastQuery belong to the fragment rather than the view, so they carry over when
 * the view is rebuilt. Favourite toggles go to the view model, and favourite changes from other
 * screens arrive as fragment results.
 */
package com.fendevo.android.core.ui.fragment.searchresult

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
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.android.cdac.utils.DLog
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
import com.fendevo.android.core.utils.showKeyboard
import com.fendevo.android.core.utils.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchGlobalFragment : ContentFragment(R.layout.fragment_global_search), View.OnFocusChangeListener, TextView.OnEditorActionListener {

  private val binding: FragmentGlobalSearchBinding by viewBinding(FragmentGlobalSearchBinding::bind)

  private var emptyListObserver: SimpleAdapterDataObserver? = null

  private val viewModel: SearchViewModel by viewModel {
    // With no menu-id argument the view model gets an empty list; with no model argument it gets
    // the six default model names below.
    val menuIds = (arguments?.getIntegerArrayList("incrowd.defines.EXTRA_MENU_IDS") ?: arrayListOf<Int>())
      .map { MenuId.parse(it) }
    val models = arguments?.getStringArrayList("incrowd.defines.EXTRA_SEARCH_MODELS")?.toList()
      ?: listOf("message", "event", "contact", "location", "mediastream", "link")
    parametersOf(menuIds, models)
  }

  /**
   * Created once for each fragment instance, so it outlives each view and has to be detached in
   * onDestroyView.
   */
  private val adapter: SearchAdapter by lazy { createAdapter() }

  private val intentBuilder by inject<IntentBuilder>()

  /**
   * Query of the last search sent to the view model; setupView uses it to restore the text or to
   * open the keyboard.
   */
  private var lastQuery: String = ""

  private var emptyText: String = ""
    set(value) {
      // This goes through the binding, so it is assigned only while a view exists, as setupView
      // does.
      binding.contentList.emptyView.text = value
      field = value
    }

  private val animIn: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
  private val animOut: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }

  private var showList = true
    set(value: Boolean) {
      // When the state does not change, only the running fades are stopped. For example, a second
      // empty result while the empty view is already shown starts no animation.
      if (field == value) {
        binding.contentList.list.clearAnimation()
        binding.contentList.emptyView.clearAnimation()
        return
      }
      // When showing the list, the list fades in and the empty view fades out, and the reverse
      // when hiding it.
      val listAnimation = if (value) animIn else animOut
      val emptyAnimation = if (value) this.animOut else this.animIn
      binding.contentList.list.startAnimation(listAnimation)
      binding.contentList.emptyView.startAnimation(emptyAnimation)
      binding.contentList.list.visibility = if (value) View.VISIBLE else View.GONE
      binding.contentList.emptyView.visibility = if (value) View.GONE else View.VISIBLE
      field = value
    }

  private val toolbarHideEnabled: Boolean
    get() = true

  /**
   * Always true here, so the host may hide the toolbar.
   */
  override val isToolbarHideEnabled: Boolean get() = toolbarHideEnabled

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Pan mode moves the window so the focused field stays visible instead of resizing the layout.
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    setupView()
    setMargins()
    styleView()
    // The list and its data observer are set up first, so the first submitted list already
    // switches visibility.
    bindViewModel()

    setFragmentResultListener("request/fav/changed") { _, bundle ->
      val changedFavourite = bundle.getSerializable("request/fav/changed_value") as? ChangedFavourite
      bundle.remove("request/fav/changed_value")
      changedFavourite?.let { viewModel.updateLocalFavourites(it) }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The observer writes showList through the binding, so it has to be removed along with the
    // view.
    emptyListObserver?.let { adapter.unregisterAdapterDataObserver(it) }
    emptyListObserver = null
    // The list lets go of the adapter, whose observer would otherwise keep the old view hierarchy.
    // The binding was already dropped with the view, so the list is looked up.
    view?.findViewById<RecyclerView>(R.id.list)?.adapter = null
  }

  private fun createAdapter() = SearchAdapter(
    onItemClick = {
      openSearchItem(it)
    },
    onFavouriteClick = {
      onFavouriteClick(it)
    },
    onScrollToTop = {
      scrollToTop()
    }
  )

  private fun setupView() {

    binding.contentList.refresh.setOnRefreshListener { onRefresh() }

    val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    binding.contentList.list.layoutManager = layoutManager
    binding.contentList.list.adapter = adapter
    // For example, an empty submitted list gives itemCount 0, which sets showList to false and
    // fades in the empty view.
    emptyListObserver = SimpleAdapterDataObserver { showList = adapter.itemCount > 0 }
    adapter.registerAdapterDataObserver(emptyListObserver!!)
    binding.contentList.list.addOnScrollListener(
      EndlessScrollListener(layoutManager) {
        onLoadMore()
      }
    )

    binding.searchView.setOnEditorActionListener(this)
    binding.searchView.setOnFocusChangeListener(this)
    // An empty lastQuery means no search has run yet, so the keyboard opens. Otherwise the earlier
    // text is restored when the view is rebuilt.
    if (lastQuery.isEmpty()) {
      binding.searchView.showKeyboard()
    } else {
      binding.searchView.setText(lastQuery)
    }

    binding.searchCloseBtn.setOnClickListener {
      // Clearing and refreshing sends an empty query, which resets the results.
      binding.searchView.setText("")
      binding.searchView.hideKeyboard()
      onRefresh()
    }

    emptyText = getString(R.string.search_no_results)
  }

  // Hides the search bar while scrolling and keeps the list below it.
  private fun setMargins() {
    val largeSpacing = resources.getDimension(R.dimen.Size_Large).toInt()
    val searchBarHeight = resources.getDimension(R.dimen.Size_Search_Height).toInt()
    // The same sum serves as the hide distance for the search bar and as the list's top margin, so
    // the first row starts below the bar.
    val margin = largeSpacing + searchBarHeight
    binding.contentList.list.addOnScrollListener(
      HideViewScrollListener(
        binding.searchContainer,
        binding.contentList.root,
        margin
      )
    )

    val params = binding.contentList.root.layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = margin
    binding.contentList.root.layoutParams = params
  }

  override fun getTitle(): String = getString(R.string.search_title)

  private fun styleView() {
    val textColorSecondary = LibraryApp.getStyler().getStyledColor("Color.Text.Secondary")?.toInt()
    // When the styler has no such color, the icons keep their default tint.
    textColorSecondary?.let {
      binding.searchCloseBtn.imageTintList = ColorStateList.valueOf(it)
      binding.searchIcon.imageTintList = ColorStateList.valueOf(it)
    }
  }

  private fun bindViewModel() {
    // The observers are tied to the view lifecycle, so they stop when the view is destroyed.
    viewModel.items.observe(viewLifecycleOwner) { adapter.submitList(it) }
    viewModel.isMoreAvailable.observe(viewLifecycleOwner) { adapter.showLoadingMore = it }
    viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
      binding.contentList.refresh.isRefreshing = isLoading
    }
    viewModel.incrowdError.observe(viewLifecycleOwner) {
      // A null error is skipped. A real one is shown by the host, the list is cleared and the view
      // model is told that the error was handled.
      it ?: return@observe
      hostActivity.onError(it)
      adapter.submitList(emptyList())
      viewModel.handledError()
    }
  }

  internal fun scrollToTop() {
    // The binding is not available once the fragment is detached, so the call returns early.
    if (!isAdded) return

    try {
      binding.contentList.list.run {
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
      }
    } catch (e: Exception) {
      DLog.w("UnreadFragment", "Catched $e")
    }
  }

  private fun onRefresh() {
    // The text is saved first, so that the restored query matches the search that was last sent.
    lastQuery = currentQuery
    viewModel.refresh(lastQuery)
  }

  internal fun onLoadMore() {
    lastQuery = currentQuery
    viewModel.loadMore(lastQuery)
  }

  internal fun openSearchItem(entity: SearchRow) {
    startFragment(
      intentBuilder.openSearchResult(
        entity.isa,
        entity.id.value,
        entity.menuId.value,
        null
      )
    )
  }

  internal fun onFavouriteClick(entity: SearchRow) {
    viewModel.updateFlags(
      entity.menuId,
      entity.id,
      !entity.isFavourite
    )
  }

  override fun onFocusChange(v: View?, hasFocus: Boolean) {
    // The close button is shown only while the search field has focus.
    binding.searchCloseBtn.visibility = if (v != null && hasFocus) View.VISIBLE else View.GONE
  }

  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    // Only the search action is consumed. Other actions return false and keep their default
    // handling.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      onRefresh()
      binding.searchView.hideKeyboard()
      return true
    }
    return false
  }

  private val currentQuery: String
    get() = binding.searchView.text?.toString() ?: ""
}
