/*
 * Shows a list of media stream posts that pages in more rows through LoadMoreAdapter, with one
 * cell layout per post. The adapter creates MediaItemViewHolder cells and hands each bound row to
 * it, while DiffCallback decides which rows changed when a new list arrives. Each holder wires its
 * click handlers once and, at tap time, looks up the row at its current adapter position before
 * calling the MediaItemClickListener. Binding fills the author, relative time, linkified message,
 * like state, like count, delete button and first attachment from the row.
 */
package com.fendevo.android.core.ui.fragment.mediastream.list

import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellMediastreamBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.IncrowdLinkify
import com.fendevo.android.core.utils.inflater
import com.fendevo.android.core.utils.loadGlide

class MediaStreamAdapter(
    private val onItemClickListener: MediaItemClickListener,
) : LoadMoreAdapter<MediaItemRow>(DiffCallback) {

    interface MediaItemClickListener {
        fun onImageClick(mediaItemRow: MediaItemRow)
        fun onHashTagClick(mediaItemRow: MediaItemRow, hashTag: String)
        fun onLikeClick(mediaItemRow: MediaItemRow)
        fun onLikeCountClick(mediaItemRow: MediaItemRow)
        fun onDeleteClick(mediaItemRow: MediaItemRow)
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding = CellMediastreamBinding.inflate(parent.inflater, parent, false)
        return MediaItemViewHolder(binding, onItemClickListener)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: MediaItemRow) {
        (holder as MediaItemViewHolder).bind(item)
    }

    /**
     * Rows count as the same item when their content ids match, so an edited row is redrawn in
     * place rather than removed and reinserted; any other field difference, such as a new like
     * count, triggers a rebind.
     */
    private object DiffCallback : DiffUtil.ItemCallback<MediaItemRow>() {
        override fun areItemsTheSame(oldItem: MediaItemRow, newItem: MediaItemRow) =
            oldItem.content.id == newItem.content.id

        override fun areContentsTheSame(oldItem: MediaItemRow, newItem: MediaItemRow) =
            oldItem == newItem
    }

    private inner class MediaItemViewHolder(
        private val viewBinding: CellMediastreamBinding,
        private val onClickAction: MediaItemClickListener,
    ) : BaseViewHolder<MediaItemRow>(viewBinding) {

        // Hashtag links are handled in-app; all other links fall back to default handling
        private val onLinkClickListener = IncrowdLinkify.OnClickListener { url ->
            if (url.startsWith("hashtag://")) {
                val hashTag = url.replace("hashtag://", "")
                // The row is read from the current list at tap time, so the callback gets the row
                // now shown, not one captured at bind.
                positionOrNull?.let { onClickAction.onHashTagClick(getItem(it), hashTag) }
                return@OnClickListener true
            } else {
                false
            }
        }

        /**
         * Click handlers and the delete tint are set up once per holder instead of on every bind.
         * A row being removed or rebound has no position, so its taps are ignored.
         */
        init {
            viewBinding.attachment.setOnClickListener {
                positionOrNull?.let { onClickAction.onImageClick(getItem(it)) }
            }
            viewBinding.like.setOnClickListener {
                positionOrNull?.let { onClickAction.onLikeClick(getItem(it)) }
            }
            viewBinding.likeCount.setOnClickListener {
                positionOrNull?.let { onClickAction.onLikeCountClick(getItem(it)) }
            }
            viewBinding.delete.setOnClickListener {
                positionOrNull?.let { onClickAction.onDeleteClick(getItem(it)) }
            }
            // When the styler has no value for this key, the tint from the layout is kept.
            val color = LibraryApp.getStyler().getStyledColor("Color.Secondary")
            if (color != null) {
                viewBinding.delete.imageTintList = ColorStateList.valueOf(color)
            }
        }

        override fun bind(item: MediaItemRow) {
            viewBinding.username.text = item.aliasOrUsername
            // Formats against the current time at bind, so the text does not update until the row
            // rebinds; a post created 90 seconds ago shows as "1 minute ago".
            val relativeTimeText = DateUtils.getRelativeTimeSpanString(
                item.content.created.time,
                System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS
            )
            viewBinding.date.text = relativeTimeText
            val hasMessage = item.content.message.isNotEmpty()
            if (!hasMessage) {
                // Only hidden, not cleared, since a recycled holder shows it again with new text.
                viewBinding.message.isVisible = false
            } else {
                viewBinding.message.text = item.content.message
                viewBinding.message.isVisible = true
                // Linkify runs on every bind because the text was just replaced, and link taps go
                // through onLinkClickListener.
                IncrowdLinkify.linkify(
                    viewBinding.message,
                    47,
                    onLinkClickListener
                )
            }


            if (item.content.isLiked) {
                viewBinding.like.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_thumb_up_white_24dp, 0, 0, 0
                )
                LibraryApp.getStyler().styleView(
                    viewBinding.like,
                    "Button.Mediastream_Cell.Liked"
                )
                viewBinding.like.setText(R.string.row_mediastream_liked)
            } else {
                // Holders are recycled, so the unliked state must clear the icon and background a
                // previously liked row may have left.
                viewBinding.like.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0
                )
                viewBinding.like.background = null
                LibraryApp.getStyler().styleView(
                    viewBinding.like,
                    "Button.Mediastream_Cell.Like"
                )
                viewBinding.like.setText(R.string.row_mediastream_like)
            }
            // The delete button shows only on the current user's own posts.
            viewBinding.delete.isVisible = item.content.isCurrentUser

            // A zero count disables the view, so its click listener does not report a tap on an
            // empty likes list.
            viewBinding.likeCount.isEnabled = item.content.likes > 0
            // The like count is passed twice: once to pick the plural form and once as the number
            // to format, so 1 gives the singular text and 3 the plural.
            viewBinding.likeCount.text = viewBinding.likeCount.resources?.getQuantityString(
                R.plurals.mediastream_like_count,
                item.content.likes,
                item.content.likes
            )

            // Only the first attachment is shown; with none, the image is cleared so a recycled
            // cell does not keep an earlier picture.
            val attachment = item.content.attachments.firstOrNull()
            viewBinding.attachment.isVisible = attachment != null
            if (attachment != null) {
                viewBinding.attachment.loadGlide(attachment.linkLoadingUri)
            } else {
                viewBinding.attachment.setImageDrawable(null)
            }
        }
    }
}
