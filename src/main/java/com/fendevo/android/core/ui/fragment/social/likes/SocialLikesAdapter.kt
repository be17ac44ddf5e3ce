/*
 * Shows likers in a paged list built on LoadMoreAdapter. createItemViewHolder inflates a contact
 * cell for each row, and bindItemViewHolder passes the row to that holder's bind. DiffCallback
 * matches rows by id and redraws a matched row when any of its four fields differs. Each holder
 * hides the cell's header once, then on bind sets the title and loads the thumbnail through Glide
 * with an initials avatar as the fallback.
 */
package com.fendevo.android.core.ui.fragment.social.likes

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellContactBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.generateInitialsDrawable
import com.fendevo.android.core.utils.inPx
import com.fendevo.android.core.utils.inflater
import com.fendevo.android.core.utils.loadGlide

class SocialLikesAdapter : LoadMoreAdapter<SocialLikerRow>(DiffCallback) {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SocialLikerRow> {
        val viewBinding = CellContactBinding.inflate(parent.inflater, parent, false)
        return ItemViewHolder(viewBinding)
    }

    /**
     * The unchecked cast relies on item holders coming from createItemViewHolder, which only
     * returns ItemViewHolder.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: SocialLikerRow) {
        (holder as BaseViewHolder<SocialLikerRow>).bind(item)
    }

    private object DiffCallback : DiffUtil.ItemCallback<SocialLikerRow>() {
        override fun areItemsTheSame(oldItem: SocialLikerRow, newItem: SocialLikerRow): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SocialLikerRow, newItem: SocialLikerRow): Boolean {
            // Data-class equality compares id, alias, username and thumbnailHash, so a changed
            // thumbnail also rebinds the row.
            return oldItem == newItem
        }
    }

    private inner class ItemViewHolder(
        private val viewBinding: CellContactBinding
    ) : BaseViewHolder<SocialLikerRow>(viewBinding) {
        /**
         * Runs once per holder because bind never touches the header, so recycled holders keep it
         * hidden.
         */
        init {
            viewBinding.headerContainer.visibility = View.GONE
        }

        override fun bind(item: SocialLikerRow) {
            viewBinding.title.text = item.aliasOrUsername

            viewBinding.userPicture.let { imageView ->
                // Initials come from the first two words, or the first two letters of a single word
                val words = item.aliasOrUsername
                    .split(" ")
                    .filter(String::isNotBlank)
                // Falls back to the raw string's characters when a word is missing. For example,
                // "Ann Lee" gives A and L, "Ann" gives A and then n from its second letter, and an
                // empty name gives no characters.
                val firstInitial = words.getOrNull(0)?.firstOrNull()
                    ?: item.aliasOrUsername.getOrNull(0)
                val secondInitial = words.getOrNull(1)?.firstOrNull()
                    ?: item.aliasOrUsername.getOrNull(1)
                // Missing initials add nothing, so a one-character name yields one letter and an
                // empty name yields empty text. After uppercasing, "Ann" becomes "AN".
                val initials = (firstInitial?.toString() ?: "") + (secondInitial?.toString() ?: "")
                val initialsDrawable = imageView.generateInitialsDrawable(
                    text = initials.uppercase(),
                    bitmapSize = 40.inPx,
                    bitmapColor = ContextCompat.getColor(viewBinding.root.context, R.color.Color_Profile_Avatar),
                    textColor = ContextCompat.getColor(viewBinding.root.context, R.color.Color_Profile_Hint)
                )
                // The initials drawable is shown while the image loads and also if loading fails.
                imageView.loadGlide(item.thumbnailHash, placeholder = initialsDrawable, error = initialsDrawable)
            }
        }
    }
}
