/*
 * Turns a list of MessageRow into RecyclerView cells on top of LoadMoreAdapter. The constructor's
 * type fixes the cell family for the whole adapter: either bar cells, or regular cells where the
 * first row may be enlarged. Every holder reports taps by position to onClicked, which looks up
 * the row and passes it to onItemClick. When a new list arrives whose first row differs from the
 * old one, onScrollToTop is called. DiffCallback matches rows on id and menuId together and
 * compares their contents with ==.
 */
package com.fendevo.android.core.ui.fragment.item.message

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellMessageBarBinding
import com.fendevo.android.core.databinding.CellMessageBigBinding
import com.fendevo.android.core.databinding.CellMessageBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater
import com.fendevo.android.core.utils.loadGlide

class MessageAdapter(
    private val type: MessageAdapter.HolderType,
    private val orientation: Int,
    private var onItemClick: (MessageRow) -> Unit,
    private val onScrollToTop: () -> Unit
) : LoadMoreAdapter<MessageRow>(DiffCallback) {

    enum class HolderType {
        MessageHolder, MessageBarHolder
    }

    /**
     * All holders share this callback. It takes an adapter position and checks isLoadingMoreRow
     * first, so a tap on the load-more row never reaches getItem or onItemClick.
     */
    private val onClicked: (Int) -> Unit = {
        if (!isLoadingMoreRow(it)) {
            val item = getItem(it)
            onItemClick(item)
        }
    }

    override fun onCurrentListChanged(
        previousList: MutableList<MessageRow>,
        currentList: MutableList<MessageRow>
    ) {
        super.onCurrentListChanged(previousList, currentList)

        // Both lists must be non-empty, so the first load and a clear do not scroll. For example,
        // going from [A, B] to [C, A, B] compares C with A, and the two differ, so onScrollToTop
        // runs.
        if (previousList.isNotEmpty() && currentList.isNotEmpty() && previousList.first() != currentList.first()) {
            this.onScrollToTop()
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MessageRow> {
        // The choice depends on the constructor's type first. A MessageBarHolder adapter builds
        // bar cells for every view type, so the big layout never appears there.
        return when (this.type) {
            HolderType.MessageHolder -> {
                // view type 2 is a regular row, anything else gets the big layout
                if (viewType == TYPE_OTHER) {
                    val viewBinding = CellMessageBinding.inflate(parent.inflater, parent, false)
                    MessageViewHolder(viewBinding, onClicked)
                } else {
                    val viewBinding = CellMessageBigBinding.inflate(parent.inflater, parent, false)
                    MessageBigViewHolder(viewBinding, onClicked)
                }
            }
            HolderType.MessageBarHolder -> {
                val viewBinding = CellMessageBarBinding.inflate(parent.inflater, parent, false)
                MessageBarViewHolder(viewBinding, onClicked)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // the first row with a feature image is shown big, except in landscape
        if (position == 0 && getItem(position).featureHash.isNotEmpty() && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return TYPE_BIG
        }
        return super.getItemViewType(position)
    }

    /**
     * The cast holds because createItemViewHolder only returns BaseViewHolder<MessageRow>
     * subclasses.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: MessageRow) {
        (holder as BaseViewHolder<MessageRow>).bind(item)
    }

    private inner class MessageViewHolder(
        private val viewBinding: CellMessageBinding,
        onClickAction: (Int) -> Unit
    ) : BaseViewHolder<MessageRow>(viewBinding, onClickAction) {

        override fun bind(item: MessageRow) {
            viewBinding.title.text = item.title
            viewBinding.subtitle.text = DateTimeUtils.formattedFuzzyDate(item.published, itemView.context)
            viewBinding.pushIcon.setVisibility(if (item.wasPush) View.VISIBLE else View.GONE)
            // The pin uses INVISIBLE, so it keeps its space, while the push icon uses GONE and
            // gives up its space.
            viewBinding.pin.setVisibility(if (item.isPinned) View.VISIBLE else View.INVISIBLE)

            // The read flag selects both text styles and the tint tag for the two icons. If
            // getStyledColor returns null, the icons keep whatever tint they already had.
            val colorTag: String
            if (item.flagRead) {
                colorTag = "Color.Text.Secondary_Read"
                LibraryApp.getStyler().styleView(viewBinding.title, "Text.Message_Cell.Title_Read")
                LibraryApp.getStyler().styleView(viewBinding.subtitle, "Text.Message_Cell.Subtitle_Read")
            } else {
                colorTag = "Color.Text.Secondary"
                LibraryApp.getStyler().styleView(viewBinding.title, "Text.Message_Cell.Title_Unread")
                LibraryApp.getStyler().styleView(viewBinding.subtitle, "Text.Message_Cell.Subtitle_Unread")
            }

            val color = LibraryApp.getStyler().getStyledColor(colorTag)
            if (color != null) {
                val colorStateList = ColorStateList.valueOf(color)
                viewBinding.pushIcon.imageTintList = colorStateList
                viewBinding.pin.imageTintList = colorStateList
            }

            // The same tinted drawable serves as both placeholder and error image, so a failed
            // load looks the same as a pending one.
            viewBinding.thumbnail.loadGlide(
                url = item.thumbnailHash,
                placeholderResId = R.drawable.tinted_placeholder_list_message,
                errorResId = R.drawable.tinted_placeholder_list_message
            )
        }
    }

    private inner class MessageBigViewHolder(
        private val viewBinding: CellMessageBigBinding,
        onClickAction: (Int) -> Unit
    ) : BaseViewHolder<MessageRow>(viewBinding, onClickAction) {

        override fun bind(item: MessageRow) {
            // The height is recomputed on every bind, before any content is set, so the cell
            // follows the current display metrics.
            this.setCalculatedHeight()

            viewBinding.title.text = item.title
            viewBinding.date.text = DateTimeUtils.formattedFuzzyDate(item.published, itemView.context)
            viewBinding.pin.setVisibility(if (item.isPinned) View.VISIBLE else View.INVISIBLE)

            if (item.flagRead) {
                LibraryApp.getStyler().styleView(viewBinding.title, "Text.Message_Cell.Title_Big_Read")
                LibraryApp.getStyler().styleView(viewBinding.date, "Text.Message_Cell.Subtitle_Big_Read")
            } else {
                LibraryApp.getStyler().styleView(viewBinding.title, "Text.Message_Cell.Title_Big_Unread")
                LibraryApp.getStyler().styleView(viewBinding.date, "Text.Message_Cell.Subtitle_Big_Unread")
            }

            viewBinding.thumbnail.loadGlide(url = item.featureHash, centerCrop = true)
        }

        private fun setCalculatedHeight() {
            // These are the system display metrics for the whole screen, not the size of this
            // view's window.
            val displayMetrics = Resources.getSystem().displayMetrics

            val padding = viewBinding.root.context.resources.getDimension(R.dimen.Size_Large) *2

            val screenWidth = displayMetrics.widthPixels - padding
            val screenHeight = displayMetrics.heightPixels -(47+34) * displayMetrics.density

            // The image takes 40% of the reduced height, capped at 75% of the reduced width. For
            // example, with a 1080×2340 screen, density 3 and Size_Large of 48px: width is
            // 1080−96=984 and height is 2340−243=2097. Then 0.4×2097=838.8 is capped at
            // 0.75×984=738.
            val imageHeight = (screenHeight * 0.4f).coerceAtMost(screenWidth * 0.75f)
            viewBinding.thumbnail.layoutParams.height = imageHeight.toInt()
            // The shadow is 60% of the image height, so 738 gives 442 after truncation.
            viewBinding.shadow.layoutParams.height = (imageHeight * 0.6f).toInt()
        }
    }

    private inner class MessageBarViewHolder(
        private val viewBinding: CellMessageBarBinding,
        onClickAction: (Int) -> Unit
    ) : BaseViewHolder<MessageRow>(viewBinding, onClickAction) {

        /**
         * bind never touches the pin, so hiding it once at creation keeps it hidden across
         * recycling.
         */
        init {
            viewBinding.pin.setVisibility(View.GONE)
        }

        override fun bind(item: MessageRow) {
            // The colours are picked by bindingAdapterPosition, so a row's look depends on where
            // it sits and changes only when it is rebound.
            LibraryApp.getStyler().styleView(viewBinding.background, "ColorArray.Message_Bar_Cell.Background", mainIndex = bindingAdapterPosition)
            LibraryApp.getStyler().styleView(viewBinding.title,"ColorArray.Message_Bar_Cell.Title",mainIndex = bindingAdapterPosition)
            viewBinding.title.setText(item.title)
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<MessageRow>() {
        /**
         * A row with the same id under a different menuId counts as a different item, so DiffUtil
         * treats it as a removal plus an insertion rather than a change.
         */
        override fun areItemsTheSame(oldItem: MessageRow, newItem: MessageRow): Boolean =
            (oldItem.id == newItem.id && oldItem.menuId == newItem.menuId)
        override fun areContentsTheSame(oldItem: MessageRow, newItem: MessageRow): Boolean =
            oldItem == newItem
    }
}
