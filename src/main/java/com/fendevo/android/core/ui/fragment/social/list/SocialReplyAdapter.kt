/*
 * Shows reply rows in a load-more list, one cell per SocialRow, with a DiffUtil callback deciding
 * which cells change when a new list arrives. createItemViewHolder builds a holder and
 * bindItemViewHolder hands each row to that holder's bind, which fills text, the like state and
 * the avatar. Taps on delete, the like icon and the like count are mapped back to the row at the
 * tapped position and passed to the constructor's callbacks, so the adapter itself changes no
 * data. isVoteEnabled is fixed for the adapter's life and decides once per holder whether the like
 * views show.
 */
package com.fendevo.android.core.ui.fragment.social.list

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellReplyBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.generateInitialsDrawable
import com.fendevo.android.core.utils.inPx
import com.fendevo.android.core.utils.inflater
import com.fendevo.android.core.utils.loadGlide

/**
 * The three callbacks receive the tapped row and do the actual work; isVoteEnabled is read only
 * when a holder is created, so changing it needs a new adapter.
 */
class SocialReplyAdapter(
    private val onDeleteClick: (SocialRow) -> Unit,
    private val onLikeClick: (SocialRow) -> Unit,
    private val onLikersClick: (SocialRow) -> Unit,
    private val isVoteEnabled: Boolean
) : LoadMoreAdapter<SocialRow>(DiffCallback) {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because the RecyclerView attaches the cell itself.
        val viewBinding = CellReplyBinding.inflate(parent.inflater, parent, false)
        return ItemViewHolder(viewBinding)
    }

    /**
     * The cast holds for every holder made here, since createItemViewHolder only creates
     * ItemViewHolder.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: SocialRow) {
        (holder as ItemViewHolder).bind(item)
    }

    private inner class ItemViewHolder(
        private val viewBinding: CellReplyBinding
    ) : BaseViewHolder<SocialRow>(viewBinding) {

        init {
            with(viewBinding) {
                // Listeners are set once per holder and look up the row at click time, so a
                // recycled holder always reports the row it currently shows. A row being removed
                // or rebound has no position, so its tap is ignored.
                btnDelete.setOnClickListener { positionOrNull?.let { onDeleteClick(getItem(it)) } }
                // Visibility is set here rather than in bind because it depends only on the
                // adapter-wide flag, not on the row.
                likeIcon.visibility = if (isVoteEnabled) View.VISIBLE else View.GONE
                likeValue.visibility = if (isVoteEnabled) View.VISIBLE else View.GONE

                // With voting disabled the like icon gets no listener and stays hidden.
                if (isVoteEnabled) {
                    likeIcon.setOnClickListener {
                        val position = positionOrNull ?: return@setOnClickListener
                        val item = getItem(position)
                        onLikeClick(item)
                    }
                }

                likeValue.setOnClickListener {
                    val position = positionOrNull ?: return@setOnClickListener
                    val item = getItem(position)
                    onLikersClick(item)
                }
            }
        }

        /**
         * Every view that depends on the row is set on each call, so a recycled holder never keeps
         * the previous row's values.
         */
        override fun bind(item: SocialRow) {

            with(viewBinding) {
                username.text = item.aliasOrUsername
                date.text = DateTimeUtils.formattedFuzzyDate(item.created, root.context)

                // Delete is offered only on the current user's own replies.
                btnDelete.visibility = if (item.isCurrentUser) View.VISIBLE else View.GONE
                if (item.message.isEmpty()) {
                    commentText.visibility = View.GONE
                } else {
                    commentText.text = item.message
                    commentText.visibility = View.VISIBLE
                }

                setLikes(item.isLiked, item.likes)

                // The picture path is appended to the API base, so userPicture is expected to be
                // relative to it.
                val serverUrl = LibraryApp.getGlobals().API_URL

                val imgUrl = serverUrl + item.userPicture
                // Initials from the first letters of the first two name parts
                val defaultAvatar = userPicture
                    .generateInitialsDrawable(
                        text = item.aliasOrUsername
                            .split(" ")
                            .filter { part -> part.isNotBlank() }
                            .let { parts ->
                                (parts.runCatching { parts[0].first() }.getOrElse { item.aliasOrUsername.getOrNull(0) }
                                    ?.toString()
                                    .orEmpty()
                                        +
                                        parts.runCatching { parts[1].first() }
                                            .getOrElse { item.aliasOrUsername.getOrNull(1) }
                                            ?.toString()
                                            .orEmpty())
                                    .uppercase()
                            },
                        bitmapSize = 40.inPx,
                        bitmapColor = ContextCompat.getColor(
                            root.context,
                            R.color.Color_Profile_Avatar
                        ),
                        textColor = ContextCompat.getColor(
                            root.context,
                            R.color.Color_Profile_Hint
                        )
                    )

                // The initials drawable serves as both placeholder and error image, so a slow or
                // failed load still shows a profile circle.
                userPicture.loadGlide(
                    url = imgUrl,
                    error = defaultAvatar,
                    placeholder = defaultAvatar
                )
            }
        }

        /**
         * isSelected lets a selector drawable show the liked state; the quantity string picks the
         * plural form by likes and also formats likes into the text, e.g. 1 and 5 may use
         * different wording.
         */
        private fun setLikes(isLiked: Boolean, likes: Int) {
            with(viewBinding) {
                likeIcon.isSelected = isLiked
                likeValue.text =
                    root.resources?.getQuantityString(
                        R.plurals.mediastream_like_count,
                        likes,
                        likes
                    )
            }
        }
    }

    /**
     * Rows are the same item when their ids match and unchanged only when every field is equal,
     * including the var counters and the nested reply list.
     */
    private object DiffCallback : DiffUtil.ItemCallback<SocialRow>() {
        override fun areItemsTheSame(
            oldItem: SocialRow,
            newItem: SocialRow
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: SocialRow,
            newItem: SocialRow
        ): Boolean = oldItem == newItem
    }
}
