/*
 * Shows social attachments as large thumbnails in a LoadMoreAdapter list that DiffUtil updates.
 * Each row loads its image with Glide and shows a video indicator when the attachment's mime type
 * is video. A tap on a row passes the adapter's whole current list and the tapped attachment to
 * onImageClick, so the receiver can show the attachment within its full set.
 */
package com.fendevo.android.core.ui.fragment.social

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellCommentAttachmentBigBinding
import com.fendevo.android.core.model.BinaryFile
import com.fendevo.android.core.model.SocialAttachment
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.clearGlide
import com.fendevo.android.core.utils.inflater
import com.fendevo.android.core.utils.loadGlide

class SocialAttachmentAdapter(
    private val onImageClick: (List<SocialAttachment>, SocialAttachment) -> Unit
) : LoadMoreAdapter<SocialAttachment>(DiffCallback) {

    /**
     * Identity and content both use equality, so any changed field makes DiffUtil treat the
     * attachment as a removed item plus a new one, not as an item updated in place.
     */
    private object DiffCallback : DiffUtil.ItemCallback<SocialAttachment>() {
        @SuppressLint("DiffUtilEquals")
        override fun areItemsTheSame(oldItem: SocialAttachment, newItem: SocialAttachment) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: SocialAttachment, newItem: SocialAttachment) =
            oldItem == newItem
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = CellCommentAttachmentBigBinding
            .inflate(parent.inflater, parent, false)
        return ItemViewHolder(itemBinding)
    }

    /**
     * The cast relies on createItemViewHolder, which here builds only ItemViewHolder instances.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: SocialAttachment) {
        (holder as ItemViewHolder).bind(item)
    }

    private inner class ItemViewHolder(
        private val viewBinding: CellCommentAttachmentBigBinding
    ) : BaseViewHolder<SocialAttachment>(viewBinding) {

        init {
            // Set once per holder; the item is looked up by position at click time, so rebinding
            // needs no new listener. An attachment being removed or rebound has no position, so
            // its tap is ignored.
            viewBinding.root.setOnClickListener {
                positionOrNull?.let { onImageClick(currentList, getItem(it)) }
            }
        }

        override fun bind(item: SocialAttachment) {
            viewBinding.vidIndicator.isVisible = item.mimeType == BinaryFile.MimeType.VIDEO

            viewBinding.thumbnail.run {
                // Clearing first stops a recycled view from showing the previous attachment's
                // image while the new one loads.
                clearGlide()
                loadGlide(item.uri, R.drawable.comment_post_edit)
            }
        }
    }
}
