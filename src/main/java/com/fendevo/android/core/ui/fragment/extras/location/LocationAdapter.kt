/*
 * Shows location rows in a paged RecyclerView list and reports taps and list replacements to its
 * owner. Rows arrive through submitList, and DiffCallback matches them by id and menu id. Each
 * bound row shows its title and, when withHeader is set, a group header above it. When a new list
 * starts with a different row than the old one, onScrollToTop lets the host jump back to the top.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellContactBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater

/** Location rows use the contact cell without its picture: a group header when withHeader, then the title. */
internal class LocationAdapter(
    private val onItemClick: (item: LocationRow) -> Unit,
    private val onScrollToTop: () -> Unit
) : LoadMoreAdapter<LocationRow>(DiffCallback) {

    override fun onCurrentListChanged(
        previousList: MutableList<LocationRow>,
        currentList: MutableList<LocationRow>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Both lists must be non-empty, so neither the first load nor a clear scrolls. Because
        // LocationRow is a data class, a changed header or title on the first row also counts as a
        // new first row.
        if (previousList.isNotEmpty()
            && currentList.isNotEmpty()
            && previousList.first() != currentList.first()
        ) {
            onScrollToTop()
        }
    }

    /**
     * Taps on the loading-more row are ignored, so getItem is only asked for positions that hold a
     * location.
     */
    private val onClicked: (Int) -> Unit = { position ->
        if (!isLoadingMoreRow(position)) {
            onItemClick(getItem(position))
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<LocationRow> =
        ItemViewHolder(CellContactBinding.inflate(parent.inflater, parent, false), onClicked)

    /**
     * The cast relies on item holders being the ones made by createItemViewHolder.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: LocationRow) {
        (holder as BaseViewHolder<LocationRow>).bind(item)
    }

    private inner class ItemViewHolder(
        private val viewBinding: CellContactBinding,
        onClickAction: (position: Int) -> Unit
    ) : BaseViewHolder<LocationRow>(viewBinding, onClickAction) {

        init {
            // Hidden once per holder, because holders are reused and bind never shows the picture
            // again.
            viewBinding.userPicture.visibility = View.GONE
        }

        override fun bind(item: LocationRow) {
            viewBinding.title.text = item.title
            // A null headerTitle and an empty one both fall back to the
            // extras_section_header_remaining string.
            viewBinding.headerTitle.text = item.headerTitle?.ifEmpty { null }
                ?: viewBinding.root.context.getString(R.string.extras_section_header_remaining)
            viewBinding.headerContainer.visibility = if (item.withHeader) View.VISIBLE else View.GONE
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<LocationRow>() {
        override fun areItemsTheSame(oldItem: LocationRow, newItem: LocationRow): Boolean =
            oldItem.id == newItem.id && oldItem.menuId == newItem.menuId

        override fun areContentsTheSame(oldItem: LocationRow, newItem: LocationRow): Boolean =
            oldItem == newItem
    }
}
