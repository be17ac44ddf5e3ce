/*
 * Shows a paged list of attachment cells, each with a name, a thumbnail and a video badge, and
 * passes taps on real items to OnAttachmentClick. submitList filters the incoming list, and
 * DiffCallback matches rows by itemId. Each AttachmentViewHolder sets the name, then loads the
 * thumbnail behind a type-based placeholder and updates the progress and badge views when loading
 * ends.
 */
package com.fendevo.android.core.ui.fragment.item

import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellAttachmentBinding
import com.fendevo.android.core.model.Attachment
import com.fendevo.android.core.model.BinaryFile.MimeType
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater
import com.fendevo.android.core.utils.loadGlide

class AttachmentsAdapter(
    private var onItemClick: OnAttachmentClick
) : LoadMoreAdapter<Attachment>(DiffCallback) {

    override fun submitList(list: List<Attachment>?) {
        // Attachments marked as available offline are dropped before diffing, so adapter positions
        // cover only the attachments that remain.
        super.submitList(list?.filter { it.isOfflineAvailable.not() })
    }

    private val onClicked: (Int) -> Unit = {
        if (isLoadingMoreRow(it).not()) {
            onItemClick.onClick(getItem(it))
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<Attachment>() {
        override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment): Boolean {
            // Identity is the itemId, so an attachment whose fields change counts as the same row
            // and is rebound.
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment): Boolean {
            // This uses Attachment's equals, so any difference it detects triggers a rebind.
            return oldItem == newItem
        }
    }

    fun interface OnAttachmentClick {
        fun onClick(attachment: Attachment)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Attachment> =
        AttachmentViewHolder(
            viewBinding = CellAttachmentBinding.inflate(parent.inflater, parent, false),
            onClickAction = onClicked
        )

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: Attachment) {
        (holder as BaseViewHolder<Attachment>).bind(item)
    }

    inner class AttachmentViewHolder(
        private val viewBinding: CellAttachmentBinding,
        onClickAction: (Int) -> Unit
    ) : BaseViewHolder<Attachment>(viewBinding, onClickAction) {
        override fun bind(item: Attachment) = viewBinding.run {
            attachmentName.text = item.filename
            loadAttachmentImage(attachment = item)
            // The badge needs both a thumbnail and the video type, and it is set again when the
            // image load ends.
            vidIndicator.isVisible = item.uriThumbnail != null && item.mimeType == MimeType.VIDEO
        }

        private fun loadAttachmentImage(attachment: Attachment) = viewBinding.run {
            // The same icon serves as placeholder and error image, so a failed load keeps showing
            // the type icon.
            val holder = getAttachmentPlaceholder(attachment = attachment)
            attachmentImg.loadGlide(
                url = attachment.uriThumbnail,
                placeholderResId = holder,
                errorResId = holder,
                onLoaded = {
                    vidProgress.isVisible = false
                    vidIndicator.isVisible = attachment.uriThumbnail != null && attachment.mimeType == MimeType.VIDEO
                },
                onLoadFailed = {
                    vidProgress.isVisible = false
                    vidIndicator.isVisible = false
                }
            )
        }

        private fun getAttachmentPlaceholder(attachment: Attachment): Int {
            return when (attachment.mimeType) {
                MimeType.VIDEO -> R.drawable.ic_vid
                MimeType.IMAGE -> R.drawable.ic_img
                MimeType.PDF -> R.drawable.ic_pdf
                else -> R.drawable.ic_link
            }
        }
    }
}
