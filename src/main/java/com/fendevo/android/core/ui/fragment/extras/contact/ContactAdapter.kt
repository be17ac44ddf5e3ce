/*
 * Shows contacts in a list with optional section headers, an avatar per row, and a loading-more
 * row inherited from LoadMoreAdapter. When a new list is committed, onCurrentListChanged asks the
 * host to scroll to the top if the first row changed. onClicked turns a clicked position into its
 * ContactRow for onItemClick. Each bound row builds an initials drawable, which is used as both
 * the placeholder and the error image while the thumbnail loads.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellContactBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.generateInitialsDrawable
import com.fendevo.android.core.utils.inPx
import com.fendevo.android.core.utils.inflater
import com.fendevo.android.core.utils.loadGlide
import java.util.Locale

internal class ContactAdapter(
    private var onItemClick: (item: ContactRow) -> Unit,
    private val onScrollToTop: () -> Unit
) : LoadMoreAdapter<ContactRow>(DiffCallback) {

    /**
     * Runs after the differ commits a new list. The scroll fires only when both lists are
     * non-empty and their first rows differ by equals, so the first load and a clear never scroll.
     */
    override fun onCurrentListChanged(
        previousList: MutableList<ContactRow>,
        currentList: MutableList<ContactRow>
    ) {
        super.onCurrentListChanged(previousList, currentList)

        if (previousList.isNotEmpty()
            && currentList.isNotEmpty()
            && previousList.first() != currentList.first()
        ) {
            // Scroll to top of the RecyclerView
            onScrollToTop()
        }
    }

    /**
     * The loading-more position has no ContactRow, so clicks there are ignored.
     */
    private val onClicked: (Int) -> Unit = { position ->
        if (!isLoadingMoreRow(position)) {
            val item = getItem(position)
            onItemClick(item)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ContactRow> {
        val binding = CellContactBinding.inflate(parent.inflater, parent, false)
        return ItemViewHolder(binding, onClicked)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: ContactRow) {
        (holder as BaseViewHolder<ContactRow>).bind(item)
    }

    private inner class ItemViewHolder(
        private val viewBinding: CellContactBinding,
        onClickAction: (position: Int) -> Unit
    ) : BaseViewHolder<ContactRow>(viewBinding, onClickAction) {

        override fun bind(item: ContactRow) {
            viewBinding.title.text = item.title

            // A null header falls back to the remaining-section string.
            viewBinding.headerTitle.text = item.header
                ?: viewBinding.root.context.getString(R.string.extras_section_header_remaining)
            // Visibility is set in both branches so a recycled holder does not keep the previous
            // row's header state.
            viewBinding.headerContainer.visibility = if (item.isHeaderNeeded) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Initials from the first two words, falling back to the first two characters of the title
            val title = item.title
            // Splitting on single spaces leaves empty pieces for doubled or leading spaces, and
            // the filter drops them.
            val words = title.split(" ").filter { !it.isBlank() }
            // words[0] throws when the title has no words, and words[1] throws when it has only
            // one. So "Ann Lee" gives "AL", "Madonna" falls back to its first two characters "MA",
            // and an empty title gives no initials.
            val firstInitial = try {
                words[0].first()
            } catch (e: Exception) {
                title.getOrNull(0)
            }
            val secondInitial = try {
                words[1].first()
            } catch (e: Exception) {
                title.getOrNull(1)
            }
            // Missing initials become empty strings. Uppercasing with Locale.ROOT keeps the result
            // the same whatever the device locale.
            val initials = "${firstInitial?.toString() ?: ""}${secondInitial?.toString() ?: ""}".uppercase(Locale.ROOT)

            val fallbackDrawable = viewBinding.userPicture.generateInitialsDrawable(
                initials,
                40.inPx,
                ContextCompat.getColor(viewBinding.root.context, R.color.Color_Profile_Avatar),
                ContextCompat.getColor(viewBinding.root.context, R.color.Color_Profile_Hint)
            )

            // The same initials drawable shows while loading and after a failed load, so the
            // avatar is never left blank.
            viewBinding.userPicture.loadGlide(
                url = item.thumbnailHash,
                placeholder = fallbackDrawable,
                error = fallbackDrawable
            )
        }
    }

    /**
     * Two rows are the same item only when both id and menuId match, so equal ids under different
     * menus are treated as different items.
     */
    private object DiffCallback : DiffUtil.ItemCallback<ContactRow>() {
        override fun areItemsTheSame(oldItem: ContactRow, newItem: ContactRow): Boolean {
            return oldItem.id == newItem.id && oldItem.menuId == newItem.menuId
        }

        override fun areContentsTheSame(oldItem: ContactRow, newItem: ContactRow): Boolean {
            return oldItem == newItem
        }
    }
}
