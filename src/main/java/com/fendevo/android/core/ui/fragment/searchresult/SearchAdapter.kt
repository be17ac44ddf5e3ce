/*
 * Shows search results in a RecyclerView list that has a load-more row, matching rows across
 * updates by id and menuId. Row clicks and bookmark clicks turn the adapter position back into the
 * current item and pass it to the supplied callbacks, while the load-more row ignores clicks. When
 * a new list arrives whose first row differs from the previous first row, the scroll-to-top
 * callback fires. Each holder fills text, visibility and accessibility text from the row. It then
 * loads a thumbnail with either a per-type placeholder drawable, cached in a shared map, or a
 * generated initials drawable for contacts.
 */
package com.fendevo.android.core.ui.fragment.searchresult

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellSearchBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.generateInitialsDrawable
import com.fendevo.android.core.utils.inflater
import com.fendevo.android.core.utils.loadGlide
import com.fendevo.android.core.utils.resourceIdForDrawable
import java.util.Locale

class SearchAdapter(
    private val onItemClick: (row: SearchRow) -> Unit,
    private val onFavouriteClick: (row: SearchRow) -> Unit,
    private val onScrollToTop: () -> Unit
) : LoadMoreAdapter<SearchRow>(DiffCallback) {

    companion object {
        /**
         * Shared by all adapter instances, this maps a type string to a drawable id so the
         * resource lookup runs only once per type.
         */
        val isaIcons: MutableMap<String, Int> = hashMapOf()
    }

    /**
     * Every view holder uses this as its click handler, and the load-more row has no SearchRow, so
     * getItem is skipped for it.
     */
    private val onClicked: (position: Int) -> Unit = { position: Int ->
        if (!isLoadingMoreRow(position)) {
            onItemClick.invoke(getItem(position))
        }
    }

    override fun onCurrentListChanged(previousList: List<SearchRow>, currentList: List<SearchRow>) {
        super.onCurrentListChanged(previousList, currentList)
        // Both lists must be non-empty, so a change from or to an empty list does not scroll, and
        // neither does appending rows after a load more that keeps the same first row.
        if (previousList.isNotEmpty() && currentList.isNotEmpty() && previousList.first() != currentList.first()) {
            onScrollToTop()
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell = CellSearchBinding.inflate(parent.inflater, parent, false)
        return SearchViewHolder(cell)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: SearchRow) {
        (holder as SearchViewHolder).bind(item)
    }

    private object DiffCallback : DiffUtil.ItemCallback<SearchRow>() {
        override fun areItemsTheSame(oldItem: SearchRow, newItem: SearchRow): Boolean {
            // Identity needs both fields, so the same id under two menus counts as two separate
            // rows.
            return oldItem.id == newItem.id && oldItem.menuId == newItem.menuId
        }

        override fun areContentsTheSame(oldItem: SearchRow, newItem: SearchRow): Boolean {
            return oldItem == newItem
        }
    }

    private inner class SearchViewHolder(
        private val viewBinding: CellSearchBinding
    ) : BaseViewHolder<SearchRow>(viewBinding, onClicked) {
        init {
            viewBinding.bookmark.setOnClickListener(View.OnClickListener {
                // positionOrNull skips clicks on a holder that currently has no adapter position.
                positionOrNull?.let { onFavouriteClick(getItem(it)) }
            })

            LibraryApp.getStyler().getStyledColor("Color.Text.Secondary")?.let {
                viewBinding.bookmark.imageTintList = ColorStateList.valueOf(it)
            }
        }

        override fun bind(item: SearchRow) {
            with(viewBinding) {
                title.text = item.title
                type.text = item.parentTitle.replaceFirstChar { char -> if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString() }
                type.isVisible = item.parentTitle.isNotEmpty()
                date.text = DateTimeUtils.formattedFuzzyDate(item.date, itemView.context)
                date.isVisible = item.isa != "contact"

                pushIcon.isVisible = item.wasPush
                // Visibility follows isInitiallyFav while selection follows isFavourite, so
                // unfavouriting keeps the icon shown but unselected.
                bookmark.isVisible = item.isInitiallyFav
                bookmark.isSelected = item.isFavourite
                bookmark.contentDescription =
                    if (item.isFavourite) root.context.getString(R.string.build_text_remove_favourite, item.title)
                    else root.context.getString(R.string.build_text_add_favourite, item.title)

                // if this is a contact that is missing a thumbnail attempt to build an image to show the Users initials.
                if (item.isa != "contact") {
                    val drawable = getIsaIcon(item.isa)
                    thumbnail.loadGlide(item.thumbnailHash, drawable, drawable)
                } else {

                    val viewThumbnail = thumbnail
                    val words = item.title.split(" ").filter { it.isNotBlank() }
                    // For example, the title "ada lovelace" gives the words [ada, lovelace] and
                    // the initials AL. The title "ada" has no second word, so the second initial
                    // falls back to the title's second character, giving AD. An empty title gives
                    // an empty string.
                    val firstInitial = kotlin.runCatching { words[0].first() }.getOrNull() ?: item.title.getOrNull(0)
                    val secondInitial = kotlin.runCatching { words[1].first() }.getOrNull() ?: item.title.getOrNull(1)
                    val initials = "${firstInitial ?: ""}${secondInitial ?: ""}".uppercase()

                    val initialsDrawable = viewThumbnail.generateInitialsDrawable(
                        initials,
                        viewBinding.root.resources.getDimensionPixelSize(R.dimen.Size_Cell_Message_Thumbnail),
                        ContextCompat.getColor(viewBinding.root.context, R.color.Color_Image_Placeholder),
                        ContextCompat.getColor(viewBinding.root.context, R.color.Color_Image_Icontint)
                    )

                    thumbnail.loadGlide(item.thumbnailHash, null, null, initialsDrawable, initialsDrawable)
                }
            }
        }

        private fun getIsaIcon(isa: String): Int {
            return isaIcons.getOrPut(isa) {
                val id = itemView.context.resourceIdForDrawable("tinted_placeholder_list_", isa)
                // A zero id is treated as no matching drawable, so an unknown type falls back to
                // the generic placeholder, and that fallback is cached too.
                return@getOrPut if (id == 0) R.drawable.tinted_placeholder_list_unknown else id
            }
        }
    }
}
