/*
 * Shows submenu rows in a RecyclerView, with the layout picked once from the type string. "grid"
 * gives square image cells, and any other value gives a list cell whose thumbnail and subtitle
 * visibility depend on that string. Both holder kinds report clicks by adapter position to
 * onClicked, which skips the load-more row and passes the row at that position to onItemClick.
 * Rows count as the same item only when both id and stringId match.
 */
package com.fendevo.android.core.ui.fragment.submenu

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellSubmenuGenericBinding
import com.fendevo.android.core.databinding.CellSubmenuGridBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater
import com.fendevo.android.core.utils.loadGlide

internal class MenuAdapter(private val type: String, private var onItemClick: (MenuRow) -> Unit) :
    LoadMoreAdapter<MenuRow>(DiffCallback) {

    private object DiffCallback : DiffUtil.ItemCallback<MenuRow>() {
        override fun areItemsTheSame(oldItem: MenuRow, newItem: MenuRow): Boolean {
            return oldItem.id == newItem.id && oldItem.stringId == newItem.stringId
        }

        override fun areContentsTheSame(oldItem: MenuRow, newItem: MenuRow): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Every holder is built from the same type, so one adapter never mixes grid and list cells.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MenuRow> =
        if (type == "grid") {
            GridViewHolder(CellSubmenuGridBinding.inflate(parent.inflater, parent, false), onClicked)
        } else {
            GenericViewHolder(
                CellSubmenuGenericBinding.inflate(parent.inflater, parent, false),
                onClicked
            )
        }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: MenuRow) {
        (holder as BaseViewHolder<MenuRow>).bind(item)
    }

    /**
     * Positions flagged by isLoadingMoreRow are ignored, so tapping the load-more row never
     * reaches onItemClick.
     */
    private val onClicked: (pos: Int) -> Unit = {
        if (!isLoadingMoreRow(it)) {
            val row = getItem(it)
            onItemClick(row)
        }
    }

    private inner class GridViewHolder constructor(
        private val viewBinding: CellSubmenuGridBinding,
        onClickAction: (pos: Int) -> Unit
    ) : BaseViewHolder<MenuRow>(viewBinding) {

        init {
            setCalculatedSize()
            // Only the thumbnail takes clicks, and the position is read at click time so it
            // follows later moves of the row.
            viewBinding.thumbnail.setOnClickListener {
                onClickAction(bindingAdapterPosition)
            }
        }

        private fun setCalculatedSize() {
            val resources = viewBinding.root.context.resources
            val colCount = resources.getInteger(R.integer.Platform_Grid_ColumnCount)
            val margin = resources.getDimension(R.dimen.Size_GridMargin)
            val displayMetrics = resources.displayMetrics
            // Subtracts colCount + 1 margins and splits the rest evenly across the columns.
            // Example: 1080 px wide, 3 columns and a 16 px margin give (1080 - 64) / 3 = 338.67,
            // truncated to 338.
            val width = (displayMetrics.widthPixels - (margin * (colCount + 1))) / colCount

            val size = width.toInt()

            val layoutParams = viewBinding.root.layoutParams
            // Both sides get the same value, which makes the cell square. The existing layout
            // params are changed in place; the root has them because it was inflated against its
            // parent.
            layoutParams.height = size
            layoutParams.width = size
        }

        override fun bind(item: MenuRow) {
            viewBinding.thumbnail.contentDescription = item.title
            val graphic = item.getGraphic("grid")
            viewBinding.thumbnail.loadGlide(graphic?.uri, placeholderResId, placeholderResId, null, null, false, true, true)
        }
    }

    private inner class GenericViewHolder constructor(
        private val viewBinding: CellSubmenuGenericBinding,
        onClickAction: (pos: Int) -> Unit
    ) : BaseViewHolder<MenuRow>(viewBinding, onClickAction) {

        /**
         * Fixed once per holder from type; bind shows the subtitle only for the subtitle types.
         */
        init {
            when (type) {
                "list_thumb_subt" -> {
                    // This must have a thumb and a subtitle
                }
                "list_thumb" -> {
                    // This must have a thumb and no subtitle
                    viewBinding.subtitle.visibility = View.GONE
                }
                "list_subt" -> {
                    // This must have a subtitle and no thumb
                   viewBinding.thumbnail.visibility = View.GONE
                }
                else -> {
                    // Any unrecognised type, including an empty one, shows only the title.
                    viewBinding.subtitle.visibility = View.GONE
                    viewBinding.thumbnail.visibility = View.GONE
                }
            }
        }

        override fun bind(item: MenuRow) {
            viewBinding.title.text = item.title

            // Recomputed on every bind because holders are reused. Under a subtitle type, a row
            // with an empty description hides the subtitle, and a later row with text shows it
            // again. Thumbnail visibility is never set here, so the choice made in init holds for
            // the holder's life.
            val subtitleShow =
                ((type == "list_thumb_subt" || type == "list_subt") && item.description.isNotEmpty())
            viewBinding.subtitle.visibility = if (subtitleShow) View.VISIBLE else View.GONE
            viewBinding.subtitle.text = item.description

            val graphic = item.getGraphic("thumbnail")
            viewBinding.thumbnail.loadGlide(graphic?.uri, placeholderResId, placeholderResId, null, null, false, true, true)
        }
    }

    /**
     * Set when the adapter is constructed, which is before any holder can call bind, even though
     * it is declared after the holder classes.
     */
    val placeholderResId: Int = if (type == "grid") R.drawable.grid_placeholder else R.drawable.sidebar_placeholder
}
