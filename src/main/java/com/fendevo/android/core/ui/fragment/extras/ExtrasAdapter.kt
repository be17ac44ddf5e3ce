/*
 * Lists the extra fields of an item as header and value rows, with the loading-more row supplied
 * by LoadMoreAdapter. getItemViewType marks rows whose type is "header", and createItemViewHolder
 * inflates the matching cell for each view type. Both holders share the onClicked callback, which
 * maps a clicked position back to its ExtraRow. Text cells format the value by row type: booleans
 * become one of two string resources, "lat_long" values become a link that opens a map, and
 * anything else is shown raw and passed through IncrowdLinkify.
 */
package com.fendevo.android.core.ui.fragment.extras

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.URLSpan
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellExtrasDetailHeaderBinding
import com.fendevo.android.core.databinding.CellExtrasDetailTextBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.BooleanUtils
import com.fendevo.android.core.utils.IncrowdLinkify
import com.fendevo.android.core.utils.inflater

internal class ExtrasAdapter(
    private val onItemClick: (ExtraRow) -> Unit
) : LoadMoreAdapter<ExtraRow>(DiffCallback) {

    /**
     * Click handler shared by every holder. The loading-more position has no ExtraRow, so clicks
     * there are dropped instead of calling getItem for it.
     */
    private val onClicked: (Int) -> Unit = { position ->
        if (!isLoadingMoreRow(position)) {
            val row = getItem(position)
            onItemClick(row)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ExtraRow> {
        // Only HEADER gets the header cell. Any other view type that reaches here gets the text
        // cell.
        return if (viewType == HEADER) {
            val binding = CellExtrasDetailHeaderBinding.inflate(parent.inflater, parent, false)
            HeaderViewHolder(binding, onClicked)
        } else {
            val binding = CellExtrasDetailTextBinding.inflate(parent.inflater, parent, false)
            TextViewHolder(binding, onClicked)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The loading row has no item, so it is never taken for a header.
        return if (!isLoadingMoreRow(position) && getItem(position).row.type == "header") {
            HEADER
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Both holders built by createItemViewHolder are BaseViewHolder<ExtraRow>, so the cast holds
     * for item rows, and bind dispatches to the right cell layout.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: ExtraRow) {
        (holder as BaseViewHolder<ExtraRow>).bind(item)
    }

    private inner class HeaderViewHolder(
        private val viewBinding: CellExtrasDetailHeaderBinding,
        onClickAction: (position: Int) -> Unit
    ) : BaseViewHolder<ExtraRow>(viewBinding, onClickAction) {
        /**
         * Header cells show only the display name and ignore the row's value.
         */
        override fun bind(item: ExtraRow) {
            viewBinding.cellExtrasDetailTitle.text = item.row.displayName
        }
    }

    private inner class TextViewHolder(
        private val viewBinding: CellExtrasDetailTextBinding,
        onClickAction: (position: Int) -> Unit
    ) : BaseViewHolder<ExtraRow>(viewBinding, onClickAction) {
        override fun bind(item: ExtraRow) {
            viewBinding.cellExtrasDetailTitle.text = item.row.displayName
            // Any type other than "bool" and "lat_long" falls through to plain text, so unknown
            // types still show their raw value.
            when (item.row.type) {
                "bool" -> setBooleanData(item)
                "lat_long" -> setLocationData(item)
                else -> {
                    viewBinding.cellExtrasDetailValue.text = item.value
                    IncrowdLinkify.linkify(viewBinding.cellExtrasDetailValue)
                }
            }
        }

        private fun setBooleanData(item: ExtraRow) {
            // The parsed flag picks between the two string resources, so the raw stored string is
            // never shown for boolean rows.
            val boolValue = BooleanUtils.fromString(item.value)
            if (boolValue) {
                viewBinding.cellExtrasDetailValue.setText(R.string.extras_row_boolean_true)
            } else {
                viewBinding.cellExtrasDetailValue.setText(R.string.extras_row_boolean_false)
            }
        }

        private fun setLocationData(item: ExtraRow) {
            // Opens "location://" links in Google Maps when it is installed
            val listener = IncrowdLinkify.OnClickListener {
                if (it.startsWith("location://")) {
                    val gmmIntentUri = Uri.parse("geo:0,0?q=${Uri.encode(it.replace("location://", ""))}")
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    mapIntent.setPackage("com.google.android.apps.maps")
                    // resolveActivity checks that some activity handles the intent first, because
                    // startActivity throws ActivityNotFoundException when none does.
                    if (mapIntent.resolveActivity(viewBinding.cellExtrasDetailValue.context.packageManager) != null) {
                        viewBinding.cellExtrasDetailValue.context.startActivity(mapIntent)
                        return@OnClickListener true
                    }
                }
                return@OnClickListener false
            }

            if (item.value.isNotEmpty()) {
                val spannable = SpannableString(item.value)
                spannable.setSpan(
                    URLSpan("location://${item.value}"),
                    0,
                    spannable.length,
                    0
                )
                viewBinding.cellExtrasDetailValue.text = spannable
                IncrowdLinkify.linkify(viewBinding.cellExtrasDetailValue, 0, listener)
            } else {
                // Clears the value a recycled holder still shows from its previous row.
                viewBinding.cellExtrasDetailValue.text = item.value
            }
        }
    }

    companion object {
        /**
         * View type that getItemViewType returns for header rows and that createItemViewHolder
         * checks against.
         */
        private const val HEADER = 4
    }

    /**
     * Rows are the same item when their underlying row ids match. Contents are compared with
     * equals, so a change in any other field rebinds the row.
     */
    private object DiffCallback : DiffUtil.ItemCallback<ExtraRow>() {
        override fun areItemsTheSame(oldItem: ExtraRow, newItem: ExtraRow): Boolean {
            return oldItem.row.id == newItem.row.id
        }

        override fun areContentsTheSame(oldItem: ExtraRow, newItem: ExtraRow): Boolean {
            return oldItem == newItem
        }
    }
}
