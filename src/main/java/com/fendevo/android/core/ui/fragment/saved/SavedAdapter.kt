/*
 * Shows saved rows in a RecyclerView on top of LoadMoreAdapter, binding each row's title,
 * capitalised parent title, fuzzy date, push marker, favourite toggle and a thumbnail with a
 * placeholder chosen by the row's type. Row taps and bookmark taps pass the row at the tapped
 * position to the constructor callbacks. When the first row of the list changes, onScrollToTop is
 * called. Placeholder ids are resolved once per type and kept in a companion map that every
 * adapter instance shares.
 */
package com.fendevo.android.core.ui.fragment.saved

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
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
import java.util.Locale

class SavedAdapter(
    private val onItemClick: (SavedRow) -> Unit,
    private val onFavouriteClick: (SavedRow) -> Unit,
    private val onScrollToTop: () -> Unit,
) : LoadMoreAdapter<SavedRow>(DiffCallback) {

    companion object {
        // Cache of placeholder drawable ids per item type
        val isaIcons: MutableMap<String, Int> = HashMap()
    }

    override fun onCurrentListChanged(previousList: MutableList<SavedRow>, currentList: MutableList<SavedRow>) {
        super.onCurrentListChanged(previousList, currentList)
        // Both lists must be non-empty and their first rows unequal, so the first load into an
        // empty list or clearing the list never scrolls.
        if (previousList.isNotEmpty() && currentList.isNotEmpty() && previousList.first() != currentList.first()) onScrollToTop()
    }

    /**
     * Taps on the load-more row are dropped instead of being passed to getItem.
     */
    private val onClicked: (Int) -> Unit = { if (!isLoadingMoreRow(it)) onItemClick(getItem(it)) }

    private inner class SavedViewHolder(private val viewBinding: CellSearchBinding) : BaseViewHolder<SavedRow>(viewBinding, onClicked) {
        init {
            // A row being removed or rebound has no position, so its tap is ignored.
            viewBinding.bookmark.setOnClickListener { positionOrNull?.let { onFavouriteClick(getItem(it)) } }
            viewBinding.bookmark.isVisible = true
            // The tint is set only when the styler returns a colour for this key.
            LibraryApp.getStyler().getStyledColor("Color.Text.Secondary")?.let { viewBinding.bookmark.imageTintList = ColorStateList.valueOf(it) }
        }

        override fun bind(item: SavedRow) {

            viewBinding.title.text = item.title
            // Only the first character is title-cased, in the default locale, so "news" becomes
            // "News" and "NEWS" stays unchanged.
            viewBinding.type.text = item.parentTitle.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
            viewBinding.type.isVisible = item.parentTitle.isNotEmpty()

            viewBinding.date.text = DateTimeUtils.formattedFuzzyDate(item.date, itemView.context)
            // Contact rows hide the date; every other type shows it.
            viewBinding.date.isVisible = item.isa != "contact"

            viewBinding.pushIcon.isVisible = item.wasPush

            viewBinding.bookmark.isSelected = item.isFavourite
            // The description names the action a tap would perform, with the row's title.
            viewBinding.bookmark.contentDescription = if (item.isFavourite) {
                viewBinding.root.context.getString(R.string.build_text_remove_favourite, item.title)
            } else {
                viewBinding.root.context.getString(R.string.build_text_add_favourite, item.title)
            }

            getIsaIcon(item.isa).let {
                viewBinding.thumbnail.loadGlide(item.thumbnailHash, it, it)
            }
        }

        @DrawableRes
        private fun getIsaIcon(isa: String): Int {
            // The id is resolved from the prefix plus the type, and 0 is taken as not found, which
            // falls back to the unknown placeholder. The fallback is cached too, so a failed
            // lookup for a type happens only once.
            return isaIcons[isa] ?: itemView.context.resourceIdForDrawable("tinted_placeholder_list_", isa).let {
                if (it == 0) R.drawable.tinted_placeholder_list_unknown else it
            }.also { isaIcons[isa] = it }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SavedViewHolder(CellSearchBinding.inflate(parent.inflater, parent, false))
    }

    /**
     * The cast holds because createItemViewHolder returns only SavedViewHolder.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: SavedRow) {
        (holder as SavedViewHolder).bind(item)
    }

    private object DiffCallback : DiffUtil.ItemCallback<SavedRow>() {
        /**
         * Identity needs both id and menuId to match, so the same id under another menuId counts
         * as a different row.
         */
        override fun areItemsTheSame(oldItem: SavedRow, newItem: SavedRow) = oldItem.id == newItem.id && oldItem.menuId == newItem.menuId
        override fun areContentsTheSame(oldItem: SavedRow, newItem: SavedRow) = oldItem == newItem
    }
}
