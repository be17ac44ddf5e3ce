/*
 * Shows the users who liked a media item in a list built on LoadMoreAdapter, with each row
 * displaying the user's alias or username. Rows are matched by userId and compared by equals, so a
 * row with the same user animates in place while any field change triggers a rebind. Each holder
 * tints its like icon once, when it is created, using the styler's secondary colour.
 */
package com.fendevo.android.core.ui.fragment.mediastream.likers

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.databinding.CellMediastreamLikersBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater

class MediaItemLikersAdapter : LoadMoreAdapter<MediaItemUserRow>(DiffCallback) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CellMediastreamLikersBinding.inflate(parent.inflater, parent, false)
        return LikerViewHolder(binding)
    }

    /**
     * The cast holds because createItemViewHolder here returns only LikerViewHolder instances.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: MediaItemUserRow) {
        (holder as LikerViewHolder).bind(item)
    }

    private object DiffCallback : DiffUtil.ItemCallback<MediaItemUserRow>() {
        override fun areItemsTheSame(oldItem: MediaItemUserRow, newItem: MediaItemUserRow): Boolean {
            return oldItem.userId == newItem.userId
        }

        override fun areContentsTheSame(oldItem: MediaItemUserRow, newItem: MediaItemUserRow): Boolean {
            return oldItem == newItem
        }
    }

    private inner class LikerViewHolder(
            private val viewBinding: CellMediastreamLikersBinding
    ) : BaseViewHolder<MediaItemUserRow>(viewBinding) {

        init {
            // Runs once per holder rather than in bind, since the colour does not depend on the
            // item; if the styler returns null, the icon keeps its existing tint.
            LibraryApp.getStyler().getStyledColor("Color.Secondary")?.let {
                viewBinding.like.imageTintList = ColorStateList.valueOf(it)
            }
        }

        override fun bind(item: MediaItemUserRow) {
            viewBinding.username.text = item.aliasOrUsername
        }
    }
}
