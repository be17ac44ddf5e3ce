/*
 * Shows a menu's contacts in a pull-to-refresh list and fades to an empty-state text whenever the
 * adapter holds no items. Items, loading state and errors flow from ContactViewModel's LiveData
 * into ContactAdapter and the refresh spinner. An adapter data observer registered in setupView
 * drives the list/empty swap, so the error path only has to set the text and submit an empty list.
 * A pending Route from the arguments or saved state is consumed on the first items emission and
 * may open a search result. Item taps and the search action start new fragments that carry the
 * menu and the pending route.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.MenuProvider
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
import com.fendevo.android.core.utils.enableMenu
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Displays the contact list of a menu.
 *
 * On a load error the list is cleared and an error text is shown instead.
 * */
class ContactListFragment : ContentFragment(R.layout.fragment_recycler), MenuProvider {
    companion object {
        /**
         * Route part type that openPendingRoute acts on; parts of any other type are dropped.
         */
        private const val ROUTE_TYPE = "contact"
    }

    // region properties
    private val binding: FragmentRecyclerBinding by viewBinding(FragmentRecyclerBinding::bind)

    /**
     * Koin resolves this lazily on first access, and building it reads menu, so it needs the menu
     * argument to be present.
     */
    private val viewModel by viewModel<ContactViewModel> { parametersOf(menu) }

    private val intentBuilder by inject<IntentBuilder>()

    private var emptyListObserver: SimpleAdapterDataObserver? = null
    private var emptyText = ""
    private val adapter by lazy { ContactAdapter(::onListItemClick, ::scrollToTop) }

    private val animIn: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
    private val animOut: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }

    /**
     * Re-read from arguments on every access; when absent it throws IncrowdException with code 32,
     * so any member touching menu fails without that argument.
     */
    val menu: MenuRow
        get() = arguments.getMenuSerializable().getMenuRow()
            ?: throw IncrowdException(32, "Missing Defines.EXTRA_MENU")

    /**
     * Null means no route is waiting to be opened.
     */
    var pendingRoute: Route? = null
    private val hasPending: Boolean
        get() = pendingRoute != null
    // endregion properties

    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read only on first creation. After recreation the saved route counts,
        // also when it was handled and saved as null.
        pendingRoute = Route.cast(
            (savedInstanceState ?: arguments)?.getSerializable("incrowd.intent.extra.ROUTE")
        )
        // log
        if (savedInstanceState == null) {
            // Guarded so a configuration change does not count the screen a second time.
            AnalyticsController.getInstance().trackScreen(String.format("menu:%s", menu.stringId))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("incrowd.intent.extra.ROUTE", pendingRoute)
    }

    override val isToolbarHideEnabled: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableMenu(this)
        setupView()
        bindViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field that outlives the view, so without this a new observer
        // would stack on every onViewCreated and old ones would touch a destroyed binding.
        emptyListObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        emptyListObserver = null
    }
    // endregion lifecycle

    // region views
    private var showList = true
    /**
     * showList starts true, so the first empty submission fades the list out and the empty view
     * in. Repeating the current state only cancels running animations instead of replaying the
     * fades.
     */
    private fun setShowList(value: Boolean) {
        if (showList == value) {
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
        showList = value
    }

    private fun setEmptyText(value: String) {
        binding.emptyView.text = value
        emptyText = value
    }

    private fun setupView() {
        binding.refresh.setOnRefreshListener { this.onRefresh() }
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter

        // Runs after each adapter change: submitting emptyList() on error gives itemCount 0, so
        // the empty view appears with the error text.
        emptyListObserver = SimpleAdapterDataObserver { setShowList(adapter.itemCount > 0) }.also {
            adapter.registerAdapterDataObserver(it)
        }
        setEmptyText(getString(R.string.contacts_empty))
    }
    // endregion views

    // region viewModel
    private fun bindViewModel() {
        viewModel.let { vm ->
            vm.items.observe(viewLifecycleOwner) { items ->
                adapter.submitList(items)

                // Routes are opened only once items have arrived; openPendingRoute clears
                // pendingRoute, so later emissions do nothing.
                if (hasPending) {
                    openPendingRoute()
                }
            }

            vm.isLoading.observe(viewLifecycleOwner) { isLoading ->
                binding.refresh.isRefreshing = isLoading
            }

            vm.incrowdError.observe(viewLifecycleOwner) { e ->
                // null is the handled error; nothing to show.
                e ?: return@observe
                hostActivity.onError(e)
                // Set before clearing the list so the empty view fades in already showing the
                // error text.
                setEmptyText(getString(R.string.error_load_failed))
                adapter.submitList(emptyList())
                // Marks the error handled in the view model, the state the guard above skips, so
                // the same error is not reported twice.
                vm.handledError()
            }
        }
    }
    // endregion viewModel

    // region actions
    override fun getTitle(): String {
        return menu.displayTitle
    }

    private fun onRefresh() {
        viewModel.refresh()
        // Restores the normal empty text in case a previous load failure replaced it.
        setEmptyText(getString(R.string.contacts_empty))
    }

    /**
     * Scrolls the list to top
     */
    internal fun scrollToTop() {
        // The adapter can call back when the fragment is no longer attached, and then the binding
        // must not be used.
        if (!isAdded) {
            return
        }
        try {
            val layoutManager = binding.list.layoutManager
            if (layoutManager is LinearLayoutManager) {
                layoutManager.scrollToPositionWithOffset(0, 0)
            }
        } catch (e: Exception) {
            // Any exception from the scroll is logged and swallowed.
            DLog.w("UnreadFragment", "Catched $e")
        }
    }

    // navigation action
    internal fun onListItemClick(entity: ContactRow) {
        startFragment(Intent().apply {
            putExtra("incrowd.defines.TYPE", menu.type)
            putExtra("incrowd.defines.LAYOUT", "_detail")
            putExtra("incrowd.defines.EXTRA_MENU", menu)
            putExtra("incrowd.defines.EXTRA_ITEM_ID", entity.id.value)
            putExtra("incrowd.defines.EXTRA_MENU_ID", menu.id.value)
            // Forwards whatever route is still pending; after openPendingRoute has run this is
            // null.
            putExtra("incrowd.intent.extra.ROUTE", pendingRoute)
        })
    }
    // endregion actions

    // region routes
    private fun openPendingRoute() {
        // Whatever part this yields, pendingRoute is cleared below, so a route is tried at most
        // once.
        val route = pendingRoute?.getNextPart("menu", menu.id.value)
        if (route?.isType(ROUTE_TYPE) == true) {
            openRouteInSearch(route)
        }
        pendingRoute = null
    }

    private fun openRouteInSearch(route: Route.Part) {
        // Called while pendingRoute is still set, so the full route is passed on to the search
        // result.
        startFragment(
            intentBuilder.openSearchResult(
                menu.type, route.id.toInt(), menu.id.value, pendingRoute
            )
        )
    }
    // endregion routes

    private fun openSearch() {
        startFragment(intentBuilder.openSearchInMenu(menu))
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_search, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returns true only for the search action, leaving other items to other menu providers.
        return when (menuItem.itemId) {
            R.id.action_search -> {
                openSearch()
                true
            }
            else -> false
        }
    }
}
