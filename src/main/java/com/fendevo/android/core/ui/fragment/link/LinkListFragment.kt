/*
 * Shows a refreshable, endlessly scrolling list of links for one menu entry, fed by a view model
 * created for that menu's id. The view model's LiveData goes into a LinkAdapter, and an adapter
 * data observer switches between the list and an empty-text view with fade animations. A route
 * taken from saved state or arguments waits until the first item list arrives, is used once to
 * open an item through a search-result intent, and is then cleared. Item taps open a detail
 * fragment, and favourite taps go back to the view model as flag updates.
 */
package com.fendevo.android.core.ui.fragment.link

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.databinding.FragmentRecyclerBinding
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.EndlessScrollListener
import com.fendevo.android.core.utils.SimpleAdapterDataObserver
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LinkListFragment : ContentFragment(R.layout.fragment_recycler) {

    private val binding by viewBinding(FragmentRecyclerBinding::bind)

    /**
     * Route still to be followed. It survives recreation through onSaveInstanceState and becomes
     * null once the first item list has been handled.
     */
    var pendingRoute: Route? = null

    /**
     * The menu id is read when the view model is first created, so the menu argument must be
     * present by then.
     */
    private val viewModel: LinkViewModel by viewModel { parametersOf(menu.id) }
    private val intentBuilder: IntentBuilder by inject()

    private var emptyText: String = ""
    private var emptyListObserver: SimpleAdapterDataObserver? = null
    private val adapter: LinkAdapter by lazy {
        LinkAdapter(::onListItemClick, ::onLinkFavClick, ::scrollToTop)
    }

    private val animIn: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
    private val animOut: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }
    /**
     * Starts true, so the first observed empty adapter triggers the switch to the empty view.
     */
    private var showList: Boolean = true

    /**
     * Reads the arguments again on each access and throws IncrowdException with code 32 when no
     * menu row can be read from them.
     */
    @get:JvmName("getMenu")
    val menu: MenuRow
        get() = arguments.getMenuSerializable().getMenuRow()
            ?: throw IncrowdException(32, "Missing Defines.EXTRA_MENU")
    private val hasPending get() = pendingRoute != null

    override val isToolbarHideEnabled: Boolean = true

    override fun getTitle(): String = menu.displayTitle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is preferred over arguments, so a route already used (saved as null) is not
        // read again from the arguments after recreation.
        pendingRoute = Route.cast((savedInstanceState ?: arguments)?.getSerializable("incrowd.intent.extra.ROUTE"))
        // The screen is tracked only on first creation, not when the fragment is recreated from
        // saved state.
        if (savedInstanceState == null) {
            AnalyticsController.getInstance().trackScreen(String.format("menu:%s", menu.stringId))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("incrowd.intent.extra.ROUTE", pendingRoute)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        bindViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is lazy and lives as long as the fragment, so its observer must go with the
        // view, or later changes would reach the dropped binding.
        emptyListObserver?.let(adapter::unregisterAdapterDataObserver)
        emptyListObserver = null
        // The list lets go of the adapter, whose observer would otherwise keep the old view
        // hierarchy. The binding was already dropped with the view, so the list is looked up.
        view?.findViewById<RecyclerView>(R.id.list)?.adapter = null
    }

    private fun setupView() {
        binding.refresh.setOnRefreshListener { onRefresh() }
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.list.layoutManager = manager
        binding.list.adapter = adapter
        // After each adapter data change, the list is shown only when the adapter has at least one
        // item, otherwise the empty text is shown.
        val observer = SimpleAdapterDataObserver { setShowList(adapter.itemCount > 0) }
        adapter.registerAdapterDataObserver(observer)
        emptyListObserver = observer

        binding.list.addOnScrollListener(EndlessScrollListener(manager) { onLoadMore() })
        setEmptyText(getString(R.string.links_empty))
    }

    private fun bindViewModel() {
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // Because openPendingRoute clears the route, it is followed at most once, on the first
            // item list to arrive.
            if (hasPending) openPendingRoute()
        }
        viewModel.isMoreAvailable.observe(viewLifecycleOwner) { adapter.showLoadingMore = it }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.refresh.isRefreshing = it }
        viewModel.incrowdError.observe(viewLifecycleOwner) {
            // null is the handled error; nothing to show.
            it ?: return@observe
            hostActivity.onError(it)
            // The empty view now shows the load error, and the cleared list makes it visible.
            // onRefresh puts the normal empty text back.
            setEmptyText(getString(R.string.error_load_failed))
            adapter.submitList(listOf())
            viewModel.handledError()
        }
    }

    private fun setEmptyText(value: String) {
        binding.emptyView.text = value
        emptyText = value
    }

    private fun setShowList(value: Boolean) {
        // When the state is unchanged, leftover animations are stopped and the visibility is left
        // as it is.
        if (showList == value) {
            binding.list.clearAnimation()
            binding.emptyView.clearAnimation()
            return
        }
        // For example, with value false the list fades out and becomes GONE, while the empty view
        // fades in and becomes VISIBLE.
        val listAnimation = if (value) animIn else animOut
        val emptyAnimation = if (value) animOut else animIn
        binding.list.startAnimation(listAnimation)
        binding.emptyView.startAnimation(emptyAnimation)
        binding.list.visibility = if (value) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (value) View.GONE else View.VISIBLE
        showList = value
    }

    private fun onRefresh() {
        viewModel.refresh()
        setEmptyText(getString(R.string.links_empty))
    }

    private fun onLoadMore() {
        viewModel.loadMore()
    }

    /**
     * Scrolls the list back to its first item.
     */
    internal fun scrollToTop() {
        // The adapter can call this callback while the fragment is detached, so it returns early.
        // Scroll failures are only logged.
        if (!isAdded) return
        try {
            (binding.list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        } catch (ex: Exception) {
            DLog.w("UnreadFragment", "Catched $ex")
        }
    }

    private fun onListItemClick(item: LinkRow) {
        val i = Intent()
        i.putExtra("incrowd.defines.TYPE", menu.type)
        i.putExtra("incrowd.defines.LAYOUT", "_detail")
        i.putExtra("incrowd.defines.EXTRA_MENU", menu)
        i.putExtra("incrowd.defines.EXTRA_ITEM_ID", item.id.value)
        i.putExtra("incrowd.defines.EXTRA_MENU_ID", menu.id.value)
        // The route is usually null by now, since it is cleared when the first items arrive.
        i.putExtra("incrowd.intent.extra.ROUTE", pendingRoute)
        startFragment(i)
    }

    private fun onLinkFavClick(item: LinkRow) {
        // Asks for the opposite of the row's current favourite flag.
        viewModel.updateFlags(item.id, !item.flagFavourite)
    }

    private fun openPendingRoute() {
        // Only an "item" part that follows this menu's own "menu" part opens anything. The route
        // is cleared even when nothing matches.
        val nextPart = pendingRoute?.getNextPart("menu", menu.id.value)
        if (nextPart != null && nextPart.isType("item")) {
            openRouteInSearch(nextPart)
        }
        pendingRoute = null
    }

    private fun openRouteInSearch(nextPart: Route.Part) {
        // This runs before pendingRoute is cleared, so the rest of the route is passed on to the
        // search result.
        val intent = intentBuilder.openSearchResult(menu.type, nextPart.id, menu.id.value, pendingRoute)
        startFragment(intent)
    }
}
