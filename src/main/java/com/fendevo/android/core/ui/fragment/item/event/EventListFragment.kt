/*
 * Shows the events of one menu entry as a list, with pull-to-refresh, paging at the end of the
 * scroll, a fading swap between the list and an empty or error message, and forwarding of a
 * pending navigation route. The view model is keyed by the menu id from the fragment arguments. It
 * exposes items, paging, loading and error LiveData, which bindViewModel pushes into the adapter
 * and views. The pending Route comes from saved state or arguments and is kept across recreation.
 * It is consumed on the first items emission and also passed along with item clicks.
 */
package com.fendevo.android.core.ui.fragment.item.event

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

class EventListFragment : ContentFragment(R.layout.fragment_recycler) {
    /**
     * The menu id is the view model's creation parameter, so first access needs the menu
     * arguments, or the menu getter throws.
     */
    private val viewModel: EventViewModel by viewModel { parametersOf(menu.id) }
    private val intentBuilder: IntentBuilder by inject()

    /**
     * The setter writes into the binding, so assign only while the view exists.
     */
    private var emptyText: String = ""
        set(value) {
            binding.emptyView.text = value
            field = value
        }
    private val adapter: EventAdapter by lazy {
        EventAdapter(::onListItemClick, ::scrollToTop)
    }

    private val animIn: Animation by lazy {
        AnimationUtils.loadAnimation(
            activity,
            android.R.anim.fade_in
        )
    }
    private val animOut: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }
    /**
     * If the value is unchanged, any running fade is cleared instead of replayed. Otherwise list
     * and empty text fade in opposite directions. For example, true to false fades the list out
     * and sets it GONE, while the empty text fades in and becomes VISIBLE.
     */
    private var showList: Boolean = true
        set(value) {
            if (field == value) {
                binding.list.clearAnimation()
                binding.emptyView.clearAnimation()
                return
            }

            val listAnimation = if (value) animIn else animOut
            val emptyAnimation = if (value) animOut else animIn
            binding.list.startAnimation(listAnimation)
            binding.emptyView.startAnimation(emptyAnimation)
            binding.list.visibility = if (value) View.VISIBLE else View.GONE
            binding.emptyView.visibility = if (value) View.GONE else View.VISIBLE
            field = value
        }

    /**
     * Re-read from the arguments on every access; a missing menu row throws IncrowdException with
     * code 32.
     */
    private val menu: MenuRow
        get() = arguments.getMenuSerializable().getMenuRow()
            ?: throw IncrowdException(32, "Missing Defines.EXTRA_MENU")

    private var pendingRoute: Route? = null
    private val binding: FragmentRecyclerBinding by viewBinding(FragmentRecyclerBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is preferred when present, so the route stored at save time is used instead
        // of the one in the arguments.
        pendingRoute = Route.cast(
            (savedInstanceState ?: arguments)?.getSerializable("incrowd.intent.extra.ROUTE")
        )

        // Screen tracking happens only on first creation, not after recreation.
        if (savedInstanceState == null) {
            AnalyticsController.getInstance().trackScreen(String.format("menu:%s", menu.stringId))
        }
    }

    /** {@inheritDoc} */
    override val isToolbarHideEnabled: Boolean = true

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps a route not yet consumed by openPendingRoute across recreation.
        outState.putSerializable("incrowd.intent.extra.ROUTE", pendingRoute)
    }

    override fun onResume() {
        super.onResume()
        // Flags may have changed elsewhere (another device, the web) while the list was stored.
        viewModel.syncFlags()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        bindViewModel()
    }

    private var emptyListObserver: SimpleAdapterDataObserver? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment-level lazy and outlives the view, so its observer is removed
        // here. Otherwise it would keep writing to the destroyed binding through showList.
        emptyListObserver?.apply(adapter::unregisterAdapterDataObserver)
        emptyListObserver = null
    }

    private fun setupView() {
        binding.refresh.setOnRefreshListener { onRefresh() }
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false).also {
            binding.list.layoutManager = it
        }
        binding.list.also {
            it.adapter = adapter
        }
        // Every adapter data change recomputes showList from the item count, so reaching zero
        // items swaps to the empty text.
        emptyListObserver = SimpleAdapterDataObserver { showList = adapter.itemCount > 0 }
            .also(adapter::registerAdapterDataObserver)

        // Requests for further pages reach the view model through onLoadMore.
        binding.list.addOnScrollListener(
            EndlessScrollListener(
                layoutManager,
                loadMoreAction = ::onLoadMore
            )
        )

        emptyText = getString(R.string.events_empty)
    }

    private fun bindViewModel() {
        viewModel.run {
            items.observe(viewLifecycleOwner) {
                // A pending route is opened on the first items emission, before the list is
                // submitted. It is then cleared, so later emissions skip this.
                if (hasPending)
                    openPendingRoute()

                adapter.submitList(it)
            }
            isMoreAvailable.observe(viewLifecycleOwner) {
                adapter.showLoadingMore = it
            }
            isLoading.observe(viewLifecycleOwner) {
                binding.refresh.isRefreshing = it
            }
            incrowdError.observe(viewLifecycleOwner) { e ->
                // null is the handled error; nothing to show.
                e ?: return@observe
                // On error, the error text replaces the empty text and the list is emptied, which
                // fades to the message through the data observer. The view model is then told the
                // error was handled.
                hostActivity.onError(e)
                emptyText = getString(R.string.error_load_failed)
                adapter.submitList(emptyList())
                viewModel.handledError()
            }
        }
    }

    override fun getTitle(): String {
        return menu.displayTitle
    }

    private fun onRefresh() {
        viewModel.refresh()
        // Restores the default empty text in case an earlier error replaced it.
        emptyText = getString(R.string.events_empty)
    }

    internal fun onLoadMore() {
        viewModel.loadMore()
    }

    internal fun scrollToTop() {
        // Skipped when the fragment is not added, since the binding may be gone.
        if (!isAdded) return
        try {
            (binding.list.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(0, 0)
        } catch (e: Exception) {
            // Scroll failures are only logged, never rethrown.
            DLog.w("UnreadFragment", "Catched $e")
        }
    }

    internal fun onListItemClick(entity: EventRow) {
        val args = Intent().apply {
            putExtra("incrowd.defines.TYPE", menu.type)
            putExtra("incrowd.defines.LAYOUT", "_detail")
            putExtra("incrowd.defines.EXTRA_MENU", menu)
            putExtra("incrowd.defines.EXTRA_ITEM_ID", entity.id.value)
            putExtra("incrowd.defines.EXTRA_MENU_ID", menu.id.value)
            // Whatever route is still pending travels with the detail request.
            putExtra("incrowd.intent.extra.ROUTE", pendingRoute)
        }

        startFragment(args)
    }

    private val hasPending get() = pendingRoute != null

    private fun openPendingRoute() {
        // Only a next part of type "item" under this menu opens a search result. The pending route
        // is cleared in every case, including when nothing matched.
        val route = pendingRoute?.getNextPart("menu", menu.id.value)
        if (route?.isType("item") == true) {
            openRouteInSearch(route)
        }
        pendingRoute = null
    }

    private fun openRouteInSearch(route: Route.Part) {
        // pendingRoute is still set here, because openPendingRoute clears it only after this call
        // returns.
        val intent = intentBuilder.openSearchResult(
            menu.type,
            route.id,
            menu.id.value,
            pendingRoute
        )
        startFragment(intent)
    }
}
