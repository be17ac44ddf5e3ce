/*
 * Shows the locations of one menu in a pull-to-refresh list and opens a detail screen for the
 * tapped one. The menu comes from the fragment arguments and is also the view model's parameter.
 * The view model's items feed LocationAdapter, and an adapter observer switches between the list
 * and the empty view. A route from the arguments or from saved state is followed once, on the
 * first items delivered. Load errors go to the host activity, clear the list and are marked
 * handled in the view model.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.databinding.FragmentRecyclerBinding
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.SimpleAdapterDataObserver
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** Displays the locations of a menu, grouped by the menu's groupBy field. */
class LocationListFragment : ContentFragment(R.layout.fragment_recycler) {

    private val binding: FragmentRecyclerBinding by viewBinding(FragmentRecyclerBinding::bind)

    /**
     * Resolving the view model reads menu, so it throws when the arguments carry no menu.
     */
    private val viewModel by viewModel<LocationViewModel> { parametersOf(menu) }

    private val intentBuilder by inject<IntentBuilder>()

    private var emptyListObserver: SimpleAdapterDataObserver? = null
    private val adapter by lazy { LocationAdapter(::onListItemClick, ::scrollToTop) }

    private val animIn: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
    private val animOut: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }

    /** Throws IncrowdException when the arguments hold no menu. */
    val menu: MenuRow
        get() = arguments.getMenuSerializable().getMenuRow()
            ?: throw IncrowdException(32, "Missing Defines.EXTRA_MENU")

    var pendingRoute: Route? = null

    override val isToolbarHideEnabled: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // pendingRoute is saved even when it is null, so after recreation the saved value is used
        // instead of the route in the arguments.
        pendingRoute = Route.cast(
            (savedInstanceState ?: arguments)?.getSerializable("incrowd.intent.extra.ROUTE")
        )
        if (savedInstanceState == null) {
            // Tracked only on first creation, not after recreation, as "menu:" followed by the
            // menu's stringId.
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
        // The adapter outlives the view; its observer touches the binding.
        emptyListObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        emptyListObserver = null
    }

    private var showList = true
    /**
     * With an unchanged value it only stops any running fades. Otherwise the list and the empty
     * view cross-fade and swap visibility; for example, true after an empty list fades the list in
     * and the empty view out.
     */
    private fun setShowList(value: Boolean) {
        if (showList == value) {
            binding.list.clearAnimation()
            binding.emptyView.clearAnimation()
            return
        }
        binding.list.startAnimation(if (value) animIn else animOut)
        binding.emptyView.startAnimation(if (value) animOut else animIn)
        binding.list.visibility = if (value) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (value) View.GONE else View.VISIBLE
        showList = value
    }

    private fun setupView() {
        binding.refresh.setOnRefreshListener { onRefresh() }
        binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.list.adapter = adapter
        // Runs on every adapter data change and shows the list only while the adapter reports at
        // least one item.
        emptyListObserver = SimpleAdapterDataObserver { setShowList(adapter.itemCount > 0) }.also {
            adapter.registerAdapterDataObserver(it)
        }
        binding.emptyView.text = getString(R.string.locations_empty)
    }

    private fun bindViewModel() {
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
            // The route is tried after the first items are submitted; openPendingRoute clears it,
            // so later emissions skip this step.
            if (pendingRoute != null) openPendingRoute()
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.refresh.isRefreshing = isLoading
        }
        viewModel.incrowdError.observe(viewLifecycleOwner) { e ->
            // null is the handled error; nothing to show.
            e ?: return@observe
            hostActivity.onError(e)
            // The empty view shows the load-error text until onRefresh puts the empty message
            // back.
            binding.emptyView.text = getString(R.string.error_load_failed)
            adapter.submitList(emptyList())
            viewModel.handledError()
        }
    }

    override fun getTitle(): String = menu.displayTitle

    private fun onRefresh() {
        viewModel.refresh()
        binding.emptyView.text = getString(R.string.locations_empty)
    }

    internal fun scrollToTop() {
        // Skipped while the fragment is detached; any exception from scrolling is logged and
        // swallowed.
        if (!isAdded) return
        try {
            (binding.list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        } catch (e: Exception) {
            DLog.w("LocationListFragment", "Catched $e")
        }
    }

    internal fun onListItemClick(entity: LocationRow) {
        // Forwards the menu, its type and id, the tapped location's id and the current
        // pendingRoute to the detail screen.
        startFragment(Intent().apply {
            putExtra("incrowd.defines.TYPE", menu.type)
            putExtra("incrowd.defines.LAYOUT", "_detail")
            putExtra("incrowd.defines.EXTRA_MENU", menu)
            putExtra("incrowd.defines.EXTRA_ITEM_ID", entity.id.value)
            putExtra("incrowd.defines.EXTRA_MENU_ID", menu.id.value)
            putExtra("incrowd.intent.extra.ROUTE", pendingRoute)
        })
    }

    /** Opens the route's item at most once. */
    private fun openPendingRoute() {
        // Asks the route for its part after this menu. Only an item part opens a screen, through
        // IntentBuilder.openSearchResult with the whole route.
        val route = pendingRoute?.getNextPart("menu", menu.id.value)
        if (route?.isType("item") == true) {
            startFragment(intentBuilder.openSearchResult(menu.type, route.id, menu.id.value, pendingRoute))
        }
        // Cleared even when nothing was opened.
        pendingRoute = null
    }
}
