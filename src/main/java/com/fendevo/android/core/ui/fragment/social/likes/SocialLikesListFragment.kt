/*
 * Shows who liked a social item in a pull-to-refresh list, with a fading empty-state text when
 * there are no rows. The view model is created with the social id from the arguments and supplies
 * items, loading state and errors, which bindViewModel observes for the lifetime of the view. An
 * adapter data observer registered in setupView sets showList after every adapter change.
 * setupView runs before bindViewModel so that the adapter is attached and watched before the first
 * list arrives.
 */
package com.fendevo.android.core.ui.fragment.social.likes

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentRecyclerBinding
import com.fendevo.android.core.utils.SimpleAdapterDataObserver
import com.fendevo.android.core.utils.getSocialId
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SocialLikesListFragment : ContentFragment(R.layout.fragment_recycler) {
    private val binding by viewBinding(FragmentRecyclerBinding::bind)
    private val viewModel by viewModel<SocialLikesViewModel> { parametersOf(arguments.getSocialId()) }

    private val adapter by lazy { SocialLikesAdapter() }

    private val animIn by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
    private val animOut by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }

    private var emptyListObserver: SimpleAdapterDataObserver? = null

    /**
     * The setter writes to the current binding, so it may only be set while the view exists.
     */
    private var emptyText: String = ""
        set(value) {
            binding.emptyView.text = value
            field = value
        }

    /**
     * Starts as true, so the first empty list fades the list out and the text in. Setting the same
     * value again only cancels any running animations.
     */
    private var showList: Boolean = true
        set(value) {
            if (field == value) {
                binding.list.clearAnimation()
                binding.emptyView.clearAnimation()
                return
            }
            val listAnimation = if(value) animIn else animOut
            val emptyAnimation = if(value) animOut else animIn

            binding.list.startAnimation(listAnimation)
            binding.emptyView.startAnimation(emptyAnimation)
            binding.list.visibility = if (value) View.VISIBLE else View.GONE
            binding.emptyView.visibility = if (value) View.GONE else View.VISIBLE

            field = value
        }

    override val isToolbarHideEnabled: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        bindViewModel()
    }

    /**
     * The adapter is a fragment field that outlives the view, so the observer is removed here to
     * stop it from calling showList on a destroyed binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        emptyListObserver?.let {
            adapter.unregisterAdapterDataObserver(it)
        }
        emptyListObserver = null
    }

    private fun setupView() = with(binding) {
        refresh.setOnRefreshListener { onRefresh() }
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        list.layoutManager = layoutManager
        list.adapter = adapter

        // Recomputes visibility from itemCount after each change, so submitting an empty list
        // switches to the empty text.
        val observer = SimpleAdapterDataObserver { showList = adapter.itemCount > 0 }
        adapter.registerAdapterDataObserver(observer)
        emptyListObserver = observer

        emptyText = getString(R.string.contacts_empty)
    }

    override fun getTitle() = getString(R.string.text_liked_by)

    private fun bindViewModel() = with(viewModel) {
        items.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        isLoading.observe(viewLifecycleOwner) {
            binding.refresh.isRefreshing = it
        }
        incrowdError.observe(viewLifecycleOwner) {
            // A null value carries no error and is skipped.
            it ?: return@observe
            hostActivity.onError(it)
            emptyText = getString(R.string.error_load_failed)
            // Clearing the rows makes the observer show the failure text instead of stale data.
            adapter.submitList(emptyList())

            handledError()
        }
    }


    private fun onRefresh() {
        viewModel.refresh()
        // Restores the normal empty message that an earlier error may have replaced.
        emptyText = getString(R.string.contacts_empty)
    }
}
