/*
 * Shows attachment URIs as square thumbnails, each with a delete button and a video badge. The
 * load-more base adapter creates holders through createItemViewHolder and fills them through
 * bindItemViewHolder. Each holder sizes itself once, when it is created, from the screen width. On
 * every bind it loads the image and checks the URI's MIME type. A delete tap reports the holder's
 * current position to the caller, which owns the list.
 */
package com.fendevo.android.core.ui.fragment.social.post

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellCommentAttachmentBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater
import com.fendevo.android.core.utils.loadGlide

class SocialAttachmentPostAdapter(
        private val onDeleteClick: (position: Int) -> Unit) :
        LoadMoreAdapter<Uri>(DiffCallback) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding = CellCommentAttachmentBinding.inflate(parent.inflater, parent, false)
        return ItemViewHolder(viewBinding)
    }

    /**
     * The cast holds only because every holder comes from createItemViewHolder above.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: Uri) {
        (holder as ItemViewHolder).bind(item)
    }

    /**
     * URI equality serves as both identity and content, so two equal URIs count as one item. A
     * changed URI is seen as a removal plus an insertion.
     */
    private object DiffCallback : DiffUtil.ItemCallback<Uri>() {
        override fun areItemsTheSame(oldItem: Uri, newItem: Uri) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Uri, newItem: Uri) = oldItem == newItem
    }

    private inner class ItemViewHolder(private val viewBinding: CellCommentAttachmentBinding) :
            BaseViewHolder<Uri>(viewBinding) {

        init {
            setCalculatedSize()
            // The position is read at click time, so it follows moves. The value is passed on as
            // is, including NO_POSITION while the row is being removed.
            viewBinding.btnDelete.setOnClickListener {
                onDeleteClick.invoke(bindingAdapterPosition)
            }
        }

        /**
         * This runs once, before any bind. It overwrites the inflated layout params using the
         * display width, not the parent's width.
         */
        private fun setCalculatedSize() {
            viewBinding.root.context.apply {
                val columnCount = resources.getInteger(R.integer.Platform_Grid_Social)
                val spaceBetween = resources.getDimension(R.dimen.Size_Medium)
                val totalPadding = resources.getDimension(R.dimen.Size_Large) * 4
                // Cells fill the screen width minus outer padding and columnCount+1 gaps. For
                // example, 1080 px wide, columnCount 3, Size_Medium 8 and Size_Large 16 gives
                // (1080 − 64 − 32) / 3 = 328 px square.
                val size =
                        ((resources.displayMetrics.widthPixels - totalPadding - (spaceBetween * (columnCount + 1))) / columnCount).toInt()

                viewBinding.root.layoutParams.apply {
                    height = size
                    width = size
                }
            }
        }

        /**
         * Holders are reused, so the badge is set to visible or gone on every bind to avoid stale
         * state.
         */
        override fun bind(item: Uri) {
            setVideoIndication(item)
            viewBinding.thumbnail.loadGlide(item.toString())
        }

        private fun setVideoIndication(uri: Uri) {
            // An unresolvable MIME type is treated as not a video
            val isVideo = try {
                // A null MIME type compares as false. Any type containing "video", such as
                // "video/mp4", shows the badge.
                viewBinding.root.context.contentResolver.getType(uri)?.contains("video") == true
            } catch (e: Exception) {
                false
            }
            viewBinding.vidIndicator.visibility =
                    if (isVideo)
                        View.VISIBLE
                    else View.GONE
        }
    }
}
