package com.fendevo.android.core.ui.fragment.timeline

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentTimelineBinding
import com.fendevo.android.core.ui.dialogs.ConfirmActionDialogFragment
import com.fendevo.android.core.utils.enableItem
import com.fendevo.android.core.utils.enableMenu
import com.fendevo.android.core.utils.tintIcon
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class TimelineFragment : ContentFragment(R.layout.fragment_timeline), MenuProvider {

    private val binding by viewBinding(FragmentTimelineBinding::bind)
    private val viewModel by viewModel<TimelineViewModel>()


    /**
     * Two fixed pages: position 0 is the full timeline and position 1 is unread only. The tab
     * clicks in setupView depend on this order.
     */
    private inner class TimelinePagesAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return TimelinePageFragment().apply {
                // Only position 1 gets is_unread = true.
                arguments = bundleOf("is_unread" to (position == 1))
            }
        }
    }

    override val isToolbarHideEnabled = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableMenu(this)
        setupView()
        bindViewModel()
    }

    override fun getTitle() = getString(R.string.text_timeline_title)

    private fun createAdapter(): TimelinePagesAdapter {
        return TimelinePagesAdapter(this)
    }

    private fun setupView() = binding.apply {
        // Tab selection follows the pager, so swipes and tab taps update the same state.
        pagerTimeline.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                fullList.isSelected = position == 0
                unreadOnly.isSelected = position == 1
            }
        })
        pagerTimeline.adapter = createAdapter()
        fullList.setOnClickListener {
            DLog.d("DEV", "setIsUnread false")
            pagerTimeline.currentItem = 0
        }
        unreadOnly.setOnClickListener {
            DLog.d("DEV", "setIsUnread true")
            pagerTimeline.currentItem = 1
        }
    }


    private fun bindViewModel() {
        viewModel.isUnreadPresent.observe(viewLifecycleOwner) { isPresent ->
            binding.unreadIndicator.isInvisible = !isPresent
            // Rebuilds the menu so onCreateMenu can re-evaluate the mark-all item against the new
            // value.
            requireActivity().invalidateOptionsMenu()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_timeline, menu)
        menu.findItem(R.id.menu_mark_all_as_read)?.apply {
            tintIcon(R.style.AppBar)
        }?.run {
            // The item stays disabled until isUnreadPresent has a value. If findItem returns null,
            // both steps are skipped.
            enableItem(this, viewModel.isUnreadPresent.value ?: false)
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when(menuItem.itemId) {
            R.id.menu_mark_all_as_read -> {
                // markAllAsRead runs only from the dialog's callback, so closing the dialog any
                // other way changes nothing.
                ConfirmActionDialogFragment(
                    getString(R.string.text_unread_mark_confirm_title),
                    getString(R.string.text_mark_as_read),
                    getString(R.string.text_cancel)
                ) {
                    viewModel.markAllAsRead()
                }.show(childFragmentManager, "ConfirmMarkAllReadFragment")
                // Consumes only the mark-all item. Returning false for other items leaves them to
                // other handlers.
                true
            }
            else -> false
        }
    }

}
