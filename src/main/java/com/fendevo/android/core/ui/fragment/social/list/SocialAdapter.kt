/*
 * Shows a paged list of social comments, each with the author's avatar, text, likes, image
 * attachments, a short list of replies and an optional reply field. The adapter makes one
 * ItemViewHolder per cell. The holder sets its click listeners once when created, fills every view
 * from a SocialRow in bind, and reports taps through SocialItemClickListener. Posting a reply
 * stores the row's position in positionPostedReply and starts a loading slide; if posting fails,
 * the host calls notifyErrorOnPostingReply, which rebinds that row so bind stops the slide.
 * isWriteEnabled and isVoteEnabled stay fixed for the adapter's life and decide which controls
 * show.
 */
package com.fendevo.android.core.ui.fragment.social.list

import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fendevo.android.core.databinding.CellCommentBinding
import com.fendevo.android.core.model.SocialAttachment
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.ui.fragment.social.SocialAttachmentAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.generateInitialsDrawable
import com.fendevo.android.core.utils.hideKeyboard
import com.fendevo.android.core.utils.inPx
import com.fendevo.android.core.utils.inflater
import com.fendevo.android.core.utils.loadGlide

/**
 * The two flags are read by every holder, both when it is created and when it is bound, so
 * changing them means building a new adapter.
 */
class SocialAdapter(
    private val onItemClickListener: SocialItemClickListener,
    private val isWriteEnabled: Boolean,
    private val isVoteEnabled: Boolean
) : LoadMoreAdapter<SocialRow>(DiffCallback) {

    /**
     * DiffUtil first matches rows by id and then redraws a matched row only when SocialRow's
     * equals reports a change.
     */
    private object DiffCallback : DiffUtil.ItemCallback<SocialRow>() {
        override fun areItemsTheSame(oldItem: SocialRow, newItem: SocialRow): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SocialRow, newItem: SocialRow): Boolean {
            return oldItem == newItem
        }
    }

    inner class ItemViewHolder(
        val viewBinding: CellCommentBinding,
        private val onClickAction: SocialItemClickListener
    ) : BaseViewHolder<SocialRow>(viewBinding) {
        /**
         * The distance of the reply slide in pixels, read once per holder from a dimension
         * resource.
         */
        private val translation = viewBinding.root.context.resources.getDimension(
            com.fendevo.android.core.R.dimen.Size_Social_Image
        )

        /**
         * As the value runs from 0 to translation, the spinner moves from translation above its
         * place down to rest while the post button moves down by the same amount. With a
         * translation of 48 px, a value of 24 puts the spinner at -24 and the button at +24.
         */
        private val animator =
            ValueAnimator.ofInt(0, translation.toInt()).apply {
                addUpdateListener {
                    val intValue = it.animatedValue as Int
                    viewBinding.spinnerCommentInner.translationY = - translation + intValue
                    viewBinding.btnPost.translationY = intValue.toFloat()
                }
            }

        init {
            // This runs before the listeners below, so the like icon listener set here is then
            // replaced by the one set in this block.
            initPermissions()
            // A row being removed or rebound has no position, so its taps are ignored.
            viewBinding.likeIcon.setOnClickListener { positionOrNull?.let { onClickAction.onLikeClick(getItem(it)) } }
            viewBinding.likeValue.setOnClickListener { positionOrNull?.let { onClickAction.onLikersClick(getItem(it)) } }
            viewBinding.btnDelete.setOnClickListener { positionOrNull?.let { onClickAction.onDeleteClick(getItem(it)) } }
            viewBinding.moreReplies.setOnClickListener { positionOrNull?.let { onClickAction.onOpenDetail(getItem(it)) } }
            viewBinding.commentsContainer.setOnClickListener { positionOrNull?.let { onClickAction.onOpenDetail(getItem(it)) } }
            // Applies the style named "List.SubComments" to the reply list once per holder, not on
            // every bind.
            LibraryApp.getStyler().styleView(viewBinding.listReplies, "List.SubComments", true)
            // Added once per holder, so rebinding adds no further watcher.
            viewBinding.editCommentInner.addTextChangedListener(afterTextChanged = {
                viewBinding.btnPost.isEnabled = !it.isNullOrEmpty()
            })
        }

        /**
         * Sets up what depends on the two permission flags: vote controls and the reply field are
         * shown or hidden here once, and bind does not change them again.
         */
        private fun initPermissions() {
            viewBinding.likeIcon.isVisible = isVoteEnabled
            viewBinding.likeValue.isVisible = isVoteEnabled
            if (isVoteEnabled) {
                viewBinding.likeIcon.setOnClickListener {
                    positionOrNull?.let { onClickAction.onLikeClick(getItem(it)) }
                }
            }
            viewBinding.containerAddComment.isVisible = isWriteEnabled
            viewBinding.btnPost.setOnClickListener {
                // The post button reads the text in the field when tapped, not from the bound
                // item, so the message is whatever the user has typed.
                val position = positionOrNull ?: return@setOnClickListener
                val item = getItem(position)
                val message = viewBinding.editCommentInner.text?.toString().orEmpty()
                if (message.isNotEmpty()) {
                    // The position is kept so notifyErrorOnPostingReply can later rebind this row
                    // and stop its spinner.
                    positionPostedReply = bindingAdapterPosition
                    onClickAction.onPostReply(item, message)
                    // Clearing the field also disables the post button through the text watcher
                    // added in init.
                    viewBinding.editCommentInner.setText("")
                    viewBinding.editCommentInner.hideKeyboard()
                    if (isWriteEnabled) {
                        setLoadingSubComment(true)
                    }
                }
            }
        }

        override fun bind(item: SocialRow) {
            viewBinding.username.text = item.aliasOrUsername
            viewBinding.date.text =
                DateTimeUtils.formattedFuzzyDate(item.created, viewBinding.root.context)
            // Holders are reused, so any slide left over from a reply posted on an earlier row is
            // reset before the new row is shown.
            setLoadingSubComment(false)
            viewBinding.commentText.text = item.message
            viewBinding.commentText.isVisible = item.message.isNotEmpty()

            // Likes
            setLikes(item)

            // Replies
            viewBinding.commentsContainer.isVisible = item.replies > 0
            viewBinding.commentsValue.text = item.replies.toString()

            // Attachments
            val attachments = item.attachments
            // Dots show only when there is more than one page to swipe through.
            viewBinding.dotsIndicator.isVisible = attachments.size > 1
            // The action row shows if any of its parts has something to show: voting, a reply
            // count, or page dots.
            viewBinding.actionsContainer.isVisible =
                isVoteEnabled || item.replies > 0 || attachments.size > 1

            if (attachments.isNullOrEmpty()) {
                viewBinding.listAttachments.isVisible = false
            } else {
                viewBinding.listAttachments.isVisible = true
                // A new attachment adapter is made on each bind, so pages never carry over from
                // the row this holder showed before.
                val adapter = SocialAttachmentAdapter(onClickAction::onImageClick)
                viewBinding.listAttachments.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                viewBinding.listAttachments.adapter = adapter
                viewBinding.listAttachments.setPageTransformer(
                    MarginPageTransformer(
                        viewBinding.root.context.resources.getDimension(
                            com.fendevo.android.core.R.dimen.Size_Medium
                        ).toInt()
                    )
                )
                adapter.submitList(attachments)

                // The indicator is attached after the pager has its adapter and list, so its dot
                // count follows the submitted attachments.
                viewBinding.dotsIndicator.attachToPager(viewBinding.listAttachments)
            }

            // Profile picture
            val userPictureUrl = LibraryApp.getGlobals().API_URL + item.userPicture
            viewBinding.userPicture.let { image ->
                val words = item.aliasOrUsername.split(" ").filter { s -> s.isNotBlank() }
                // Falls back to the leading characters of the full name when there are fewer words
                val firstInitial = kotlin.runCatching { words[0].first() }.getOrNull() ?: item.aliasOrUsername.getOrNull(0)
                // runCatching covers a missing second word. For "Ann Lee" the initials are "AL".
                // For "Bob" the first is 'B' and, with no second word, the second is the name's
                // second character, giving "BO". An empty name gives "", and the placeholder is
                // drawn with no text.
                val secondInitial = kotlin.runCatching { words[1].first() }.getOrNull() ?: item.aliasOrUsername.getOrNull(1)
                val initials = "" + (firstInitial ?: "") + (secondInitial ?: "")
                val placeholder = image.generateInitialsDrawable(
                    initials.uppercase(),
                    40.inPx,
                    ContextCompat.getColor(
                        viewBinding.root.context,
                        com.fendevo.android.core.R.color.Color_Profile_Avatar
                    ),
                    ContextCompat.getColor(
                        viewBinding.root.context,
                        com.fendevo.android.core.R.color.Color_Profile_Hint
                    )
                )
                // The same initials drawable is shown while the picture loads and if it fails to
                // load.
                viewBinding.userPicture.loadGlide(
                    url = userPictureUrl,
                    placeholder = placeholder,
                    error = placeholder
                )
            }

            // Reply items
            showSubComments(true, item)
            // Only rows written by the current user offer delete.
            viewBinding.btnDelete.isVisible = item.isCurrentUser
        }

        private fun setLikes(entity: SocialRow) {
            viewBinding.likeIcon.isSelected = entity.isLiked
            viewBinding.likeIcon.contentDescription = if (entity.isLiked) {
                viewBinding.root.context.getString(
                    com.fendevo.android.core.R.string.text_remove_like_post
                )
            } else {
                viewBinding.root.context.getString(
                    com.fendevo.android.core.R.string.text_like_post
                )
            }
            // The like count is used both to pick the plural form and as its format argument, so 1
            // gives the singular wording and 5 the plural.
            viewBinding.likeValue.text = viewBinding.root.resources?.getQuantityString(
                com.fendevo.android.core.R.plurals.mediastream_like_count,
                entity.likes,
                entity.likes
            )
        }

        /**
         * A new reply adapter is made for each bind and filled with getRepliesSmall. The adapter
         * is cleared when the row has no loaded replies, so old replies never show in a reused
         * holder.
         */
        private fun showSubComments(show: Boolean, entity: SocialRow) {
            if (entity.repliesItems.isNotEmpty()) {
                val adapter = SocialReplyAdapter(
                    onClickAction::onDeleteReply,
                    onClickAction::onReplyLikeClick,
                    onClickAction::onLikersClick,
                    isVoteEnabled
                )
                viewBinding.listReplies.adapter = adapter
                adapter.submitList(entity.getRepliesSmall())
            } else {
                viewBinding.listReplies.adapter = null
            }
            viewBinding.listReplies.isVisible = show && entity.repliesItems.isNotEmpty()
            // The "more replies" link and its divider use the server's reply count, not the loaded
            // reply items, so they show whenever that count is above
            // SocialRow.MIN_SIZE_SMALL_REPLIES.
            viewBinding.moreReplies.isVisible = show && entity.replies > SocialRow.MIN_SIZE_SMALL_REPLIES
            viewBinding.moreRepliesDivider.isVisible = show && entity.replies > SocialRow.MIN_SIZE_SMALL_REPLIES
        }

        /**
         * Loading slides the spinner in. Not loading stops the slide and puts the spinner back
         * above its place and the field and button back at rest.
         */
        private fun setLoadingSubComment(isLoading: Boolean) {
            if (isLoading) {
                animator.start()
            } else {
                animator.cancel()
                viewBinding.spinnerCommentInner.translationY = -translation
                viewBinding.editCommentInner.translationY = 0f
                viewBinding.btnPost.translationY = 0f
            }
        }
    }

    /**
     * -1 means no reply is waiting. Otherwise it holds the adapter position of the row whose reply
     * was last posted.
     */
    private var positionPostedReply = -1

    /**
     * On a failed post, this rebinds the row that posted, which runs bind and so
     * setLoadingSubComment(false), and then clears the stored position so a second call does
     * nothing.
     */
    fun notifyErrorOnPostingReply() {
        if (positionPostedReply > -1) {
            notifyItemChanged(positionPostedReply)
            positionPostedReply = -1
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cell is inflated with attachToParent false because RecyclerView adds the view to the
        // list itself.
        val binding = CellCommentBinding.inflate(parent.inflater, parent, false)
        return ItemViewHolder(binding, onItemClickListener)
    }

    /**
     * The cast holds because createItemViewHolder only ever returns ItemViewHolder for items.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: SocialRow) {
        (holder as ItemViewHolder).bind(item)
    }

    /**
     * Callbacks for cell actions. Reply actions are passed straight to SocialReplyAdapter, and
     * onImageClick receives the full attachment list together with the one tapped.
     */
    interface SocialItemClickListener {
        fun onLikeClick(row: SocialRow)
        fun onOpenDetail(row: SocialRow)
        fun onLikersClick(row: SocialRow)
        fun onDeleteClick(row: SocialRow)
        fun onPostReply(row: SocialRow, text: String)
        fun onReplyLikeClick(row: SocialRow)
        fun onDeleteReply(row: SocialRow)
        fun onImageClick(list: List<SocialAttachment>, entity: SocialAttachment)
    }
}
