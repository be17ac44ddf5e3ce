/*
 * Shows title/link pairs, each in a profile-section cell whose icon and title views are hidden and
 * whose subtitle shows the pair's title. Taps come back from BaseViewHolder as positions, are
 * turned into items with getItem and passed to onItemClick. When a newly committed list starts
 * with a different item than the old one, onScrollToTop lets the caller move back to the top.
 */
package com.fendevo.android.core.ui.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.databinding.CellProfileSectionBinding
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater

class NamedLinkAdapter(
        private val onItemClick: (link: NamedLinkAdapter.NamedLink) -> Unit,
        private val onScrollToTop: () -> Unit = {}
) : LoadMoreAdapter<NamedLinkAdapter.NamedLink>(
    DiffCallback
) {
    // Clicks on the loading row are dropped, even though that position still holds a list item.
    private val onClicked: (position: Int) -> Unit = {
        if (!isLoadingMoreRow(it)) {
            val link = getItem(it)
            onItemClick(link)
        }
    }

    override fun createItemViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): BaseViewHolder<NamedLink> {
        val binding = CellProfileSectionBinding.inflate(parent.inflater, parent, false)
        return ViewHolder(binding, onClicked)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: NamedLink) {
        // The cast matches what createItemViewHolder returns, and the base class never calls this
        // for the loading row.
        holder as BaseViewHolder<NamedLink>;
        holder.bind(item);
    }

    override fun onCurrentListChanged(previousList: List<NamedLink>, currentList: List<NamedLink>) {
        super.onCurrentListChanged(previousList, currentList)
        // Both lists must be non-empty, so going from or to an empty list never triggers it.
        // Example: [A,B] replaced by [C,A,B] calls onScrollToTop; [A,B] replaced by [A,B,C] does
        // not.
        if (previousList.isNotEmpty() && currentList.isNotEmpty()) {
            if (previousList.first() != currentList.first()) {
                onScrollToTop()
            }
        }
    }

    private inner class ViewHolder(
            private val viewBinding: CellProfileSectionBinding,
            onClickAction: (position: Int) -> Unit
    ) : BaseViewHolder<NamedLink>(viewBinding, onClickAction) {
        init {
            viewBinding.icon.visibility = View.GONE
            viewBinding.title.visibility = View.GONE
        }

        override fun bind(item: NamedLink) {
            viewBinding.subtitle.text = item.title
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<NamedLink>() {
        /**
         * Identity uses both fields, the same ones data-class equality compares. So any edit makes
         * a new item, not a content change of the old one.
         */
        override fun areItemsTheSame(oldItem: NamedLink, newItem: NamedLink): Boolean {
            return oldItem.title == newItem.title && oldItem.link == newItem.link
        }

        override fun areContentsTheSame(oldItem: NamedLink, newItem: NamedLink): Boolean {
            return oldItem == newItem
        }
    }

    data class NamedLink(val title: String, val link: String)

}
