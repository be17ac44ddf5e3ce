package com.fendevo.android.core.ui.fragment.timeline

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.databinding.CellTimelineEventBinding
import com.fendevo.android.core.databinding.CellTimelineMessageBinding
import com.fendevo.android.core.databinding.CellTimelineSocialBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.inflater

class TimelineAdapter(
    private var onItemClick: (menuItem: TimelineRow) -> Unit,
    private val onScrollToTop: () -> Unit
) : LoadMoreAdapter<TimelineRow>(DiffCallback) {

    companion object {
        /**
         * Must stay distinct from each other and from 1, the view type of the loading-more row.
         */
        private const val TYPE_MES = 123
        private const val TYPE_EVE = 321
        private const val TYPE_SOC = 312
    }

    // Scroll back to the top when a different item ends up first in the list
    override fun onCurrentListChanged(
        previousList: MutableList<TimelineRow>,
        currentList: MutableList<TimelineRow>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // An empty list on either side never scrolls, so the first load and a cleared list keep
        // the current position.
        if (previousList.isNotEmpty() && currentList.isNotEmpty() && previousList.first().id != currentList.first().id) {
            onScrollToTop()
        }
    }

    /**
     * Taps on the loading-more row are ignored because that position has no item to pass on.
     */
    private val onClicked = { position: Int ->
        if (!isLoadingMoreRow(position)) {
            onItemClick(getItem(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // view type of the loading-more row
            isLoadingMoreRow(position) -> TYPE_LOAD_MORE
            // Any other isa value, including an empty one, falls through to the social cell.
            getItem(position).isa == "message" -> TYPE_MES
            getItem(position).isa == "event" -> TYPE_EVE
            else -> TYPE_SOC
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_MES -> {
                val binding = CellTimelineMessageBinding.inflate(parent.inflater, parent, false)
                TimelineMessageViewHolder(binding, onClicked)
            }
            TYPE_EVE -> {
                val binding = CellTimelineEventBinding.inflate(parent.inflater, parent, false)
                TimelineEventViewHolder(binding, onClicked)
            }
            else -> {
                val binding = CellTimelineSocialBinding.inflate(parent.inflater, parent, false)
                TimelineSocialViewHolder(binding, onClicked)
            }
        }
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: TimelineRow) {
        // Holders of any other type are left unbound.
        when (holder) {
            is TimelineMessageViewHolder -> {
                holder.bind(item)
            }
            is TimelineEventViewHolder -> {
                holder.bind(item)
            }
            is TimelineSocialViewHolder -> {
                holder.bind(item)
            }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<TimelineRow>() {

        override fun areItemsTheSame(oldItem: TimelineRow, newItem: TimelineRow): Boolean {
            // Rows with the same id but a different menuId count as different items and are
            // removed and inserted rather than updated.
            return oldItem.id == newItem.id && oldItem.menuId == newItem.menuId
        }

        override fun areContentsTheSame(oldItem: TimelineRow, newItem: TimelineRow): Boolean {
            // Any difference under TimelineRow's equals rebinds the row, such as a change to
            // markedAsRead.
            return oldItem == newItem
        }
    }
}
