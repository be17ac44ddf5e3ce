/*
 * Shows event rows in a paged RecyclerView list. Each row uses the search cell and shows a title,
 * a fuzzy date, a push marker and a thumbnail. Rows are matched by id and menu id, and taps are
 * forwarded as the tapped EventRow. A new list whose first row differs from the previous one
 * triggers onScrollToTop.
 */
package com.fendevo.android.core.ui.fragment.item.event

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellSearchBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater
import com.fendevo.android.core.utils.loadGlide
import com.fendevo.android.core.utils.resourceIdForDrawable

/** Event rows in the search cell: title, event date and thumbnail. */
class EventAdapter(
    private val onItemClick: (EventRow) -> Unit,
    private val onScrollToTop: () -> Unit
) : LoadMoreAdapter<EventRow>(DiffCallback) {

    /**
     * The load-more row takes a position too, and taps there are ignored.
     */
    private val onClicked: (position: Int) -> Unit = { position ->
        if (!isLoadingMoreRow(position)) {
            onItemClick(getItem(position))
        }
    }

    // Scroll back to the top when the first row of the list has changed
    override fun onCurrentListChanged(previousList: MutableList<EventRow>, currentList: MutableList<EventRow>) {
        super.onCurrentListChanged(previousList, currentList)
        // Both lists must hold rows, so neither the first load nor a cleared list scrolls.
        if (previousList.isNotEmpty() && currentList.isNotEmpty() &&
            previousList.first() != currentList.first()) {
            onScrollToTop.invoke()
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<EventRow> =
        ItemViewHolder(CellSearchBinding.inflate(parent.inflater, parent, false), onClicked)

    /**
     * The cast relies on item holders being the ItemViewHolder instances made by
     * createItemViewHolder.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: EventRow) {
        (holder as BaseViewHolder<EventRow>).bind(item)
    }

    private object DiffCallback : DiffUtil.ItemCallback<EventRow>() {
        override fun areItemsTheSame(oldItem: EventRow, newItem: EventRow): Boolean =
            oldItem.id == newItem.id && oldItem.menuId == newItem.menuId

        /**
         * EventRow is a data class, so any changed field, such as a read flag or the feedback
         * count, redraws the row.
         */
        override fun areContentsTheSame(oldItem: EventRow, newItem: EventRow): Boolean =
            oldItem == newItem
    }

    inner class ItemViewHolder(
        private val viewBinding: CellSearchBinding,
        onClickAction: (position: Int) -> Unit
    ) : BaseViewHolder<EventRow>(viewBinding, onClickAction) {

        // Themed placeholder for events, falling back to the generic one
        private val isaIconId: Int by lazy {
            // Looked up once per holder, on first use. A result of 0 means no such drawable
            // exists, and the generic unknown placeholder is used instead.
            with(itemView.context) {
                resourceIdForDrawable("tinted_placeholder_list_", "event")
                    .takeIf { it != 0 } ?: R.drawable.tinted_placeholder_list_unknown
            }
        }

        init {
            // Type and bookmark are hidden once here, since bind never touches them.
            viewBinding.type.visibility = View.GONE
            viewBinding.bookmark.visibility = View.GONE
        }

        override fun bind(item: EventRow) {
            viewBinding.title.text = item.title
            viewBinding.pushIcon.visibility = if (item.wasPush) View.VISIBLE else View.GONE
            // Passes the placeholder id in both drawable slots of loadGlide.
            viewBinding.thumbnail.loadGlide(item.thumbnailHash, isaIconId, isaIconId)
            viewBinding.date.text = DateTimeUtils.formattedFuzzyDate(item.date, itemView.context)
        }
    }
}
