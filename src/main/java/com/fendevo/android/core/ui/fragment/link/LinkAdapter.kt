/*
 * Shows LinkRow items in a RecyclerView through LoadMoreAdapter, which can also place a loading
 * row in the list. A row tap goes to the shared onClicked handler, which turns the position into
 * an item and passes it to onItemClick. A bookmark tap turns its position into an item and passes
 * it to onFavClick. DiffCallback decides how list updates are applied, and after each update a
 * change of first row triggers onScrollToTop.
 */
package com.fendevo.android.core.ui.fragment.link

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellSearchBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater
import com.fendevo.android.core.utils.loadGlide
import com.fendevo.android.core.utils.resourceIdForDrawable

class LinkAdapter(
    private var onItemClick: (LinkRow) -> Unit,
    private var onFavClick: (LinkRow) -> Unit,
    private val onScrollToTop: () -> Unit
) : LoadMoreAdapter<LinkRow>(DiffCallback) {

    /**
     * Every holder gets this handler. Positions that isLoadingMoreRow reports have no LinkRow
     * behind them, so taps there are dropped.
     */
    private val onClicked: (position: Int) -> Unit = { position ->
        if (!isLoadingMoreRow(position)) {
            val item = getItem(position)
            onItemClick(item)
        }
    }

    // Scroll back to the top when the first row of the list has changed
    override fun onCurrentListChanged(previousList: MutableList<LinkRow>, currentList: MutableList<LinkRow>) {
        super.onCurrentListChanged(previousList, currentList)
        // Both lists must be non-empty, so the first load and clearing the list never scroll.
        // Example: previous [A, B] and current [C, A, B] have different first rows, so the list
        // scrolls to the top.
        if (previousList.isNotEmpty() && currentList.isNotEmpty() &&
            previousList.first() != currentList.first()) {
            onScrollToTop.invoke()
        }
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<LinkRow> = ItemViewHolder(CellSearchBinding
        .inflate(parent.inflater, parent, false), onClicked)

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: LinkRow) {
        (holder as BaseViewHolder<LinkRow>).bind(item)
    }


    private object DiffCallback : DiffUtil.ItemCallback<LinkRow>() {
        override fun areItemsTheSame(oldItem: LinkRow, newItem: LinkRow): Boolean {
            // Identity is the pair of id and menuId. The same id under another menuId counts as a
            // removed row plus an inserted one.
            return oldItem.id == newItem.id && oldItem.menuId == newItem.menuId
        }

        override fun areContentsTheSame(oldItem: LinkRow, newItem: LinkRow): Boolean {
            // Rows that LinkRow's equals reports as different are rebound through bind.
            return oldItem == newItem
        }
    }

    inner class ItemViewHolder(
        private val viewBinding: CellSearchBinding,
        onClickAction: (position: Int) -> Unit
    ) : BaseViewHolder<LinkRow>(viewBinding, onClickAction) {

        // Themed placeholder for links, falling back to the generic one
        private val isaIconId: Int by lazy {
            // A result of 0 means no matching drawable, which selects the unknown placeholder. The
            // lazy value is resolved once per holder.
            with(itemView.context) {
                resourceIdForDrawable("tinted_placeholder_list_", "link")
                    .takeIf { it != 0 } ?: R.drawable.tinted_placeholder_list_unknown
            }
        }

        init {
            // Set once here because bind never touches these views, so recycled holders keep this
            // state.
            viewBinding.type.visibility = View.GONE
            viewBinding.pushIcon.visibility = View.GONE
            viewBinding.bookmark.visibility = View.VISIBLE
            viewBinding.bookmark.setOnClickListener {
                // The position is read when the tap happens, not captured at bind, so it follows
                // rows moved by later list updates. A row being removed has no position; its tap
                // is ignored.
                positionOrNull?.let { onFavClick(getItem(it)) }
            }
            // If the styler has no colour for this key, the bookmark keeps its layout tint.
            LibraryApp.getStyler().getStyledColor("Color.Text.Secondary")
                ?.let { viewBinding.bookmark.imageTintList = ColorStateList.valueOf(it) }
        }

        override fun bind(item: LinkRow) {
            // The label names what a tap would do: a favourite row offers removal, any other row
            // offers adding.
            viewBinding.bookmark.contentDescription = if (item.flagFavourite)
                viewBinding.root.context.getString(R.string.build_text_remove_favourite, item.title)
            else
                viewBinding.root.context.getString(R.string.build_text_add_favourite, item.title)
            viewBinding.title.text = item.title
            viewBinding.bookmark.isSelected = item.flagFavourite
            viewBinding.thumbnail.loadGlide(item.thumbnailHash, isaIconId, isaIconId)
            viewBinding.date.text = DateTimeUtils.formattedFuzzyDate(item.publish, itemView.context)
        }
    }

}
