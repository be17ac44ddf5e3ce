/*
 * Shows one timeline list, either all items or only unread ones, with pull-to-refresh, paging near
 * the end and an empty text. Rows, the more-available flag, loading state and errors come from
 * TimelinePageViewModel as LiveData bound to the view lifecycle. The adapter is fed with
 * submitList, and an adapter observer switches between the list and the empty view after every
 * change. Errors go to the host activity and replace the empty text until the next refresh.
 * Tapping a row marks it read and asks the host to open it.
 */
package com.fendevo.android.core.ui.fragment.timeline

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvodex.incrowd.android.framework.Defines
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.databinding.FragmentRecyclerBinding
import com.fendevo.android.core.utils.EndlessScrollListener
import com.fendevo.android.core.utils.SimpleAdapterDataObserver
import com.fendevo.android.core.utils.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

// A page of TimelineFragment (argument "is_unread"), which hosts it and opens its items.
class TimelinePageFragment : Fragment(R.layout.fragment_recycler) {

    private val binding by viewBinding(FragmentRecyclerBinding::bind)

    /**
     * Missing arguments or a missing key both give false, so the page shows all items by default.
     */
    private val isUnread: Boolean get() = arguments?.getBoolean("is_unread", false) ?: false

    private val viewModel: TimelinePageViewModel by viewModel { parametersOf(isUnread) }

    private val intentBuilder: IntentBuilder by inject()

    /**
     * Created once per fragment instance, so it survives view recreation while the view-scoped
     * observer does not.
     */
    private val adapter by lazy { TimelineAdapter(::openItem, ::scrollToTop) }

    private var emptyListObserver: SimpleAdapterDataObserver? = null

    /**
     * Throws if this fragment is not nested in a ContentFragment.
     */
    private val host: ContentFragment get() = requireParentFragment() as ContentFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.refresh.setOnRefreshListener { onRefresh() }
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        // Scrolling near the end may call loadMore repeatedly; the view model ignores calls while
        // a load runs or when nothing more is available.
        binding.list.addOnScrollListener(EndlessScrollListener(layoutManager) { viewModel.loadMore() })
        emptyListObserver = SimpleAdapterDataObserver { showList(adapter.itemCount > 0) }.also {
            adapter.registerAdapterDataObserver(it)
        }
        binding.emptyView.text = getString(R.string.listview_empty)
        bindViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, and the observer writes to the view.
        emptyListObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        emptyListObserver = null
    }

    private fun bindViewModel() {
        viewModel.items.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.isMoreAvailable.observe(viewLifecycleOwner) { adapter.showLoadingMore = it }
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.refresh.isRefreshing = it }
        viewModel.incrowdError.observe(viewLifecycleOwner) {
            // A null value means no error is pending.
            it ?: return@observe
            host.hostActivity.onError(it)
            binding.emptyView.text = getString(R.string.error_load_failed)
            viewModel.handledError()
        }
    }

    private fun showList(show: Boolean) {
        binding.list.isVisible = show
        binding.emptyView.isVisible = !show
    }

    private fun onRefresh() {
        viewModel.refresh()
        // Puts back the normal empty text that an error may have replaced.
        binding.emptyView.text = getString(R.string.listview_empty)
    }

    private fun openItem(row: TimelineRow) {
        viewModel.markAsRead(row)
        // A wall post ("social") is opened by its social id.
        host.startFragment(
            intentBuilder.openSearchResult(row.isa, row.id.value, row.menuId.value, null)
                .putExtra(Defines.EXTRA_SOCIAL_ID, row.id.value)
        )
    }

    private fun scrollToTop() {
        (binding.list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }
}
