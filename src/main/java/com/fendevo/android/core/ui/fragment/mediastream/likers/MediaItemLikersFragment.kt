/*
 * Shows the list of users who liked one media item, with the view model built from the menu id and
 * item id in the fragment arguments. Lists from the view model go to the adapter, and once each is
 * committed the title is reset to the new count. A callback on the adapter switches between the
 * list and the empty view with fades. On a load error the host activity is told, the empty text
 * becomes a failure message, the list is cleared and the view model is told the error was handled.
 * Pull to refresh reloads and restores the normal empty text.
 */
package com.fendevo.android.core.ui.fragment.mediastream.likers

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentRecyclerBinding
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.utils.SimpleAdapterDataObserver
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class MediaItemLikersFragment : ContentFragment(R.layout.fragment_recycler) {

  private val binding: FragmentRecyclerBinding by viewBinding(FragmentRecyclerBinding::bind)
  /**
   * Koin passes both ids to the view model when it is first made, so these arguments must be set
   * before the view model is first used.
   */
  private val viewModel: MediaItemLikersViewModel by viewModel {
    parametersOf(
        MenuId(arguments.getMenuId()),
        Id(arguments.getItemId())
    )
  }
  private val adapter: MediaItemLikersAdapter by lazy {
    MediaItemLikersAdapter()
  }

  /**
   * The setter writes straight into the binding, so it may only be set while the view exists, from
   * setupView until the view is destroyed.
   */
  private var emptyText: String = ""
    set(value) {
      binding.emptyView.text = value
      field = value
    }

  private val animIn by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
  private val animOut by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }

  /**
   * Starts true, so only a change to false and back runs the fades. Setting the same value again
   * stops any running fade instead of replaying it, since the adapter can report many changes in a
   * row.
   */
  private var showList = true
    set(value) {
      if (field == value) {
        binding.list.clearAnimation()
        binding.emptyView.clearAnimation()
        return
      }
      val listAnimation = if (value) animIn else animOut
      // When showing the list it fades in and the empty view fades out; when hiding, the reverse.
      val emptyAnimation = if (value) animOut else animIn
      binding.list.startAnimation(listAnimation)
      binding.emptyView.startAnimation(emptyAnimation)
      binding.list.visibility = if (value) View.VISIBLE else View.GONE
      binding.emptyView.visibility = if (value) View.GONE else View.VISIBLE
      field = value
    }

  override val isToolbarHideEnabled: Boolean = true

  private var emptyListObserver: SimpleAdapterDataObserver? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupView()
    bindViewModel()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    emptyListObserver?.let { adapter.unregisterAdapterDataObserver(it) }
    emptyListObserver = null
    // The list lets go of the adapter, whose observer would otherwise keep the old view hierarchy.
    // The binding was already dropped with the view, so the list is looked up.
    view?.findViewById<RecyclerView>(R.id.list)?.adapter = null
  }


  // region --- ContentFragment implementation ---
  override fun getTitle(): String {

    // The count is passed twice: once to pick the plural form, once to fill the placeholder, so 1
    // gives the singular text and 3 gives the plural text with 3.
    return resources.getQuantityString(
        R.plurals.mediastream_likers_title,
        adapter.itemCount,
        adapter.itemCount
    )
  }
  // endregion

  private fun setupView() {
    binding.refresh.setOnRefreshListener { onRefresh() }
    binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    binding.list.adapter = adapter
    // Each change the adapter reports recomputes visibility from the item count; submitting an
    // empty list gives 0, so showList becomes false and the empty view fades in.
    emptyListObserver = SimpleAdapterDataObserver { showList = adapter.itemCount > 0 }.also {
      adapter.registerAdapterDataObserver(it)
    }
    emptyText = getString(R.string.listview_empty)
  }

  private fun bindViewModel() {

    viewModel.items.observe(viewLifecycleOwner) {
      // The title count reads `adapter.itemCount`, so it is set once the list is committed.
      adapter.submitList(it) { setFragmentTitle(getTitle()) }
    }
    viewModel.isLoading.observe(viewLifecycleOwner) {
      binding.refresh.isRefreshing = it
    }
    viewModel.incrowdError.observe(viewLifecycleOwner) {
      // A null value carries no error, so nothing is done.
      it ?: return@observe
      hostActivity.onError(it)
      // The failure text is set before the list is cleared, so the empty view that then appears
      // already shows it.
      emptyText = getString(R.string.error_load_failed)
      adapter.submitList(emptyList())
      viewModel.handledError()
    }
  }

  private fun onRefresh() {
    viewModel.refresh()
    // Puts back the normal empty text in case an earlier error replaced it.
    emptyText = getString(R.string.listview_empty)
  }
}
