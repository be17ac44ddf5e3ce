/*
 * Shows one social post with its attachments, likes and replies, and lets the user like it, delete
 * it, reply and page in more replies. The fragment observes LiveData from SocialDetailsViewModel,
 * and setItem redraws the header, attachment pager, reply list and reply box each time a new item
 * arrives. The loading and error streams switch between content and the empty view and decide how
 * each error is shown. User actions are passed to the view model, and its next item emission
 * refreshes the screen and stops the post-reply animation. The list of images open in the viewer,
 * and the one shown, are saved in the instance bundle so the viewer can reopen after recreation.
 */
package com.fendevo.android.core.ui.fragment.social.detail

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewpager2.widget.MarginPageTransformer
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.databinding.FragmentSocialDetailBinding
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.model.BinaryFile
import com.fendevo.android.core.model.SocialAttachment
import com.fendevo.android.core.ui.dialogs.GenericDialogFragment
import com.fendevo.android.core.ui.fragment.social.SocialAttachmentAdapter
import com.fendevo.android.core.ui.fragment.social.list.SocialReplyAdapter
import com.fendevo.android.core.ui.fragment.social.list.SocialRow
import com.fendevo.android.core.utils.NestedLoadMoreListener
import com.fendevo.android.core.utils.generateInitialsDrawable
import com.fendevo.android.core.utils.inPx
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.getSocialId
import com.fendevo.android.core.utils.hideKeyboard
import com.fendevo.android.core.utils.loadGlide
import com.fendevo.android.core.utils.viewBinding
import com.stfalcon.imageviewer.StfalconImageViewer
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class SocialDetailFragment : ContentFragment(R.layout.fragment_social_detail) {

    private val binding by viewBinding(FragmentSocialDetailBinding::bind)

    /**
     * The view model is created with three values from the fragment arguments: the item id wrapped
     * in Id, the resolved menuId, and the social id.
     */
    private val viewModel: SocialDetailsViewModel by viewModel {
        parametersOf(Id(arguments.getItemId()), menuId, arguments.getSocialId())
    }
    private val intentBuilder by inject<IntentBuilder>()

    /**
     * Images shown in the zoom viewer, or null and empty while it is closed; showZoomImage sets
     * them, its dismiss listener clears them, and onSaveInstanceState saves them.
     */
    private var openedImageUri: String? = null
    private var openedImageUriList: List<String> = emptyList()

    private var emptyText: String = ""

    /**
     * Runs from 0 to translation. The spinner moves from -translation up to 0 while the post
     * button moves down by the same amount, so the spinner takes the button's place. Example: with
     * translation 48 and value 24, the spinner is at -24 and the button at 24.
     */
    private val animator by lazy {
        ValueAnimator.ofInt(0, translation.toInt()).apply {
            addUpdateListener {
                val value = it.animatedValue as Int
                binding.spinnerCommentInner.translationY = -translation + value
                binding.btnPost.translationY = value.toFloat()
            }
        }
    }

    private val translation by lazy { resources.getDimension(R.dimen.Size_Social_Image) }

    private val animIn: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_in) }
    private val animOut: Animation by lazy { AnimationUtils.loadAnimation(activity, android.R.anim.fade_out) }
    /**
     * Last state given to setShowView; it starts true, so the first call with true changes
     * visibility without animating.
     */
    private var showView = true
    /**
     * Reply rows use the fragment's own delete, like and likers handlers, so replies get the same
     * confirmation dialog and screens as the main post.
     */
    private val adapter by lazy {
        SocialReplyAdapter(
            ::onDeleteReply,
            ::onLikeClick,
            ::onLikersClick,
            isVoteEnabled,
        )
    }

    private val attachmentAdapter by lazy { SocialAttachmentAdapter(::onAttachmentClick) }

    private val onLoadMoreScrollListener: NestedLoadMoreListener by lazy {
        NestedLoadMoreListener(::onLoadMore)
    }

    /**
     * Uses the id of the serialized menu row when there is one; otherwise it builds a MenuId from
     * the plain menu id argument.
     */
    private val menuId: MenuId
        get() = arguments.getMenuSerializable().getMenuRow()?.id ?: MenuId(arguments.getMenuId())

    /**
     * Defaults to true when there are no arguments or the key is missing; this flag controls
     * whether the reply box is shown.
     */
    private val isWriteEnabled: Boolean
        get() = arguments?.getBoolean("extra_write", true) ?: true

    private val isVoteEnabled: Boolean
        get() = arguments?.getBoolean("extra_vote", true) ?: true

    /**
     * Keeps the empty view label and the emptyText field equal.
     */
    private fun setEmptyText(value: String) {
        binding.emptyView.lceText.text = value
        emptyText = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back the keys written by onSaveInstanceState. The viewer reopens only when both
        // the list and the selected image were saved, and a missing bundle gives an empty list, so
        // it stays closed.
        val imageList = savedInstanceState?.getStringArray(OPENED_IMAGE_LIST)?.toList() ?: emptyList()
        val image = savedInstanceState?.getString(OPENED_IMAGE)

        if (imageList.isNotEmpty() && !image.isNullOrEmpty()) {
            showZoomImage(imageList, image)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        styleColors()

        setupView()
        styleView()
        bindViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArray(OPENED_IMAGE_LIST, openedImageUriList.toTypedArray())
        outState.putString(OPENED_IMAGE, openedImageUri)
    }

    override fun getTitle() = getString(R.string.text_replies_title)

    private fun setupView() {
        binding.listReplies.adapter = adapter
        binding.listAttachments.adapter = attachmentAdapter
        // The margin page transformer adds a gap of the medium size dimension between attachment
        // pages.
        binding.listAttachments.setPageTransformer(
            MarginPageTransformer(binding.root.context.resources.getDimension(R.dimen.Size_Medium).toInt())
        )
        // The scroll listener calls onLoadMore, which asks the view model for the next page of
        // replies.
        binding.nestedScrollContainer.setOnScrollChangeListener(onLoadMoreScrollListener)

        setEmptyText("")
    }

    private fun styleView() {
        LibraryApp.getStyler().styleView(binding.listReplies, "List.SubComments", true)
    }

    private fun bindViewModel() {
        // A null item is ignored. Each non-null item redraws the screen and re-arms the load-more
        // listener before checking whether the bottom is already visible.
        viewModel.item.observe(viewLifecycleOwner) { entity ->
            entity?.apply {
                setFragmentTitle(this@SocialDetailFragment.getTitle())
                setItem(this)
                onLoadMoreScrollListener.setCanLoadAgain()
                // Content that does not fill the screen cannot scroll, so the bottom is checked now;
                // skipped when the view is gone by the time the check runs.
                val scrollView = binding.nestedScrollContainer
                scrollView.post {
                    if (this@SocialDetailFragment.view == null) return@post
                    onLoadMoreScrollListener.onScrollChange(scrollView, 0, scrollView.scrollY, 0, scrollView.scrollY)
                }
            }
        }
        // When the view model reports the post as deleted, the fragment pops itself off the back
        // stack.
        viewModel.isDeleted.observe(viewLifecycleOwner) { isDeleted ->
            if (isDeleted == true) {
                parentFragmentManager.popBackStack()
            }
        }
        // Content is shown only while nothing is loading; setShowView fades between the content
        // and the empty view.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            setShowView(!it)
        }
        viewModel.isLoadingMore.observe(viewLifecycleOwner) {
            binding.spinnerMore.isVisible = it
        }
        viewModel.incrowdError.observe(viewLifecycleOwner) {
            // Null means no pending error. Every branch reports the error to the host activity and
            // then calls handledError.
            it ?: return@observe
            // Codes -4077 and 429 stop the post-reply animation and show the too-many-posts
            // dialog. Code -4006 shows a toast with the server message, or the unknown-error text
            // if that message is empty. Any other code sets the empty view to the load-failed
            // text.
            when (it.code) {
                -4077, 429 -> {
                    setLoadingSubComment(false)
                    GenericDialogFragment(
                        dialogMessage = getString(R.string.error_too_many_post_attempts)
                    ).show(childFragmentManager, "Error")
                    hostActivity.onError(it)
                    viewModel.handledError()
                }
                -4006 -> {
                    if (it.message.isNullOrEmpty()) {
                        Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                    }
                    hostActivity.onError(it)
                    viewModel.handledError()
                }
                else -> {
                    setEmptyText(getString(R.string.error_load_failed))
                    hostActivity.onError(it)
                    viewModel.handledError()
                }
            }
        }
    }

    private fun setItem(entity: SocialRow) {
        // Permissions are applied first, so the like and post click handlers are bound to this
        // item before the rest of the view is filled in.
        initPermissions(entity)

        binding.likeValue.setOnClickListener { onLikersClick(entity) }
        binding.btnDelete.setOnClickListener { onDeleteClick(entity) }
        binding.username.text = entity.aliasOrUsername
        binding.date.text = DateTimeUtils.formattedFuzzyDate(entity.created, binding.root.context)

        // A new item means any pending reply post has finished, so the sending animation is reset
        // here.
        setLoadingSubComment(false)

        if (entity.message.isEmpty()) {
            binding.commentText.isVisible = false
        }
        else {
            binding.commentText.text = entity.message
            binding.commentText.isVisible = true
        }

        setLikes(entity)

        binding.commentsValue.text = entity.replies.toString()

        val attachments = entity.attachments
        binding.listAttachments.isVisible = attachments.isNullOrEmpty().not()
        // Elvis binds tighter than the comparison, so this reads as (size or 0) > 1. Example:
        // three attachments show the pager and the dots, while one attachment shows only the
        // pager.
        binding.dotsIndicator.isVisible = attachments.isNullOrEmpty().not() && attachments?.size ?: 0 > 1

        if (attachments.isNullOrEmpty().not()) {
            attachmentAdapter.submitList(attachments)
            binding.dotsIndicator.attachToPager(binding.listAttachments)
        }

        // The avatar URL is the API base URL followed directly by the user picture path.
        val profileUrl = LibraryApp.getGlobals().API_URL + entity.userPicture

        // Initials from the first two non-blank words, falling back to the first two characters
        val aliasOrUsername = entity.aliasOrUsername
        // Example: "ann marie lee" gives A and M, so the initials are "AM". For "bob", index 1
        // throws, so the second letter of the whole name is used, giving "BO". An empty name gives
        // no parts and no characters, so the initials are an empty string.
        val nameParts = aliasOrUsername.split(" ").filter { !it.isBlank() }
        val firstInitial = try {
            nameParts[0].first()
        } catch (e: Exception) {
            aliasOrUsername.getOrNull(0)
        }
        val secondInitial = try {
            nameParts[1].first()
        } catch (e: Exception) {
            aliasOrUsername.getOrNull(1)
        }
        val initials = ((firstInitial?.toString() ?: "") + (secondInitial?.toString() ?: "")).uppercase(Locale.ROOT)

        val initialsDrawable =
            binding.userPicture.generateInitialsDrawable(
                initials,
                100.inPx,
                ContextCompat.getColor(
                    requireContext(),
                    R.color.Color_Profile_Avatar
                ),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.Color_Profile_Hint
                )
            )

        // The initials drawable is used both while the picture loads and if loading fails.
        binding.userPicture.loadGlide(profileUrl, placeholder = initialsDrawable, error = initialsDrawable, circleCrop = true)

        showSubComments(entity)

        binding.btnDelete.isVisible = entity.isCurrentUser
        // The post button is dimmed to half opacity while the reply field is empty and fully
        // opaque once it has text.
        binding.editCommentInner.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                binding.btnPost.alpha = when {
                    charSequence.isNullOrEmpty() -> 0.5f
                    else -> 1.0f
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    private fun setLikes(entity: SocialRow) {
        binding.likeIcon.isSelected = entity.isLiked
        // The plural form is chosen from the likes count, and the same count fills the text.
        binding.likeValue.text = binding.root.resources?.getQuantityString(
            R.plurals.mediastream_like_count,
            entity.likes,
            entity.likes
        )
    }

    private fun showSubComments(entity: SocialRow) {
        // With no replies the adapter is detached; with replies it is attached again if needed
        // before the list is submitted.
        if (entity.repliesItems.isEmpty()) {
            binding.listReplies.adapter = null
        }
        else {
            // Attached again after an update without replies took it off.
            if (binding.listReplies.adapter == null) binding.listReplies.adapter = adapter
            adapter.submitList(entity.repliesItems)
        }
        binding.listReplies.isVisible = entity.repliesItems.isNotEmpty()

        // The "more replies" row shows only when the total is above 5 and differs from the number
        // loaded. Example: total 8 with 5 loaded shows it; total 5, or 8 with all 8 loaded, hides
        // it.
        val showMoreComments = entity.replies > 5 && entity.replies != entity.repliesItems.size
        binding.moreReplies.isVisible = showMoreComments
        binding.moreRepliesDivider.isVisible = showMoreComments
    }

    /**
     * Starting plays the spinner-for-button animation. Stopping cancels it and puts the spinner
     * back at -translation and the reply field and button at 0, which is the resting layout.
     */
    private fun setLoadingSubComment(isLoading: Boolean) {
        when {
            isLoading -> animator.start()
            else -> {
                animator.cancel()
                binding.spinnerCommentInner.translationY = -translation
                binding.editCommentInner.translationY = 0f
                binding.btnPost.translationY = 0f
            }
        }
    }

    private fun initPermissions(entity: SocialRow) {
        binding.likeIcon.isVisible = isVoteEnabled
        binding.likeValue.isVisible = isVoteEnabled
        // The like listener is bound only when voting is on; otherwise the like icon and count
        // stay hidden.
        if (isVoteEnabled) {
            binding.likeIcon.setOnClickListener { onLikeClick(entity) }
        }

        binding.cardAddComment.isVisible = isWriteEnabled

        // Text that is empty is ignored. A non-empty reply is sent, then the field is cleared, the
        // keyboard is hidden and the sending animation starts; a later item emission or a
        // rate-limit error stops that animation.
        binding.btnPost.setOnClickListener {
            val replyBody = binding.editCommentInner.text?.toString() ?: ""
            if (replyBody.isNotEmpty()) {
                onPostReply(entity, replyBody)

                binding.editCommentInner.setText("")
                binding.editCommentInner.hideKeyboard()
                if (isWriteEnabled) {
                    setLoadingSubComment(true)
                }
            }
        }
    }

    fun onLoadMore() {
        viewModel.loadMore()
    }

    fun onAttachmentClick(attachments: List<SocialAttachment>, attachment: SocialAttachment) {
        // Videos open through the IntentBuilder from Koin. Any other type opens the image viewer
        // over only the image attachments, starting at the one tapped.
        if (attachment.mimeType == BinaryFile.MimeType.VIDEO) {
            KoinJavaComponent.get<IntentBuilder>(IntentBuilder::class.java).openVideoAttachment(
                context,
                attachment
            )
        }
        else {
            val imageUrls = attachments.filter { it.mimeType == BinaryFile.MimeType.IMAGE }.map { it.uri }
            showZoomImage(imageUrls, attachment.uri)
        }
    }

    private fun showZoomImage(imageUrls: List<String>, imageUri: String) {
        // An empty list opens nothing and leaves the saved viewer state unchanged.
        if (imageUrls.isEmpty()) return

        openedImageUriList = imageUrls
        openedImageUri = imageUri
        // Images in the viewer are loaded with Glide using a circle crop, and the viewer starts at
        // the position of imageUri in imageUrls.
        StfalconImageViewer
            .Builder(
                requireContext(),
                imageUrls
            ) { view, imageUrl ->
                view?.loadGlide(imageUrl, circleCrop = true)
            }
            .withDismissListener {
                openedImageUri = null
                openedImageUriList = emptyList()
            }
            .withStartPosition(imageUrls.indexOf(imageUri))
            .show()
    }

    fun onLikeClick(entity: SocialRow) {
        viewModel.toggleLike(entity)
    }

    fun onLikersClick(entity: SocialRow) {
        // Opens the likers screen for this entity's id. It is used for both the main post and its
        // replies.
        startFragment(intentBuilder.openSocialLikers(entity.id))
    }

    private fun onDeleteClick(entity: SocialRow) {
        // The post is deleted only when the positive button is pressed; any other button just
        // closes the dialog.
        GenericDialogFragment(
            dialogTitle = getString(R.string.dialog_mediastream_delete_title),
            dialogMessage = getString(R.string.dialog_mediastream_delete_message),
            positiveTextRes = R.string.dialog_mediastream_delete_title,
            negativeTextRes = R.string.dialog_mediastream_delete_negative,
            clickListener = { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    viewModel.deleteItem(entity)
                }
            }
        ).show(childFragmentManager, "DeleteMediaDialog")
    }

    private fun onPostReply(entity: SocialRow, replyBody: String) {
        viewModel.postReply(replyBody, entity.id)
    }

    fun onDeleteReply(entity: SocialRow) {
        // Same confirmation as onDeleteClick, but a positive answer deletes the reply through
        // deleteReply.
        GenericDialogFragment(
            dialogTitle = getString(R.string.dialog_mediastream_delete_title),
            dialogMessage = getString(R.string.dialog_mediastream_delete_message),
            positiveTextRes = R.string.dialog_mediastream_delete_title,
            negativeTextRes = R.string.dialog_mediastream_delete_negative,
            clickListener = { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    viewModel.deleteReply(entity)
                }
            }).show(childFragmentManager, "DeleteMediaDialog")
    }

    private fun styleColors() {

    }

    private fun setShowView(value: Boolean) {
        // When the state has not changed, any running fade is cleared and visibility is set
        // directly. When it changes, the content and the empty view fade in opposite directions
        // while their visibility switches at once. In both cases the reply card also requires
        // isWriteEnabled.
        if (showView == value) {
            binding.nestedScrollContainer.clearAnimation()
            binding.emptyView.root.clearAnimation()

            binding.nestedScrollContainer.isVisible = value
            binding.cardAddComment.isVisible = value && isWriteEnabled
            binding.emptyView.root.isVisible = value.not()
            return
        }

        val contentAnimation = if (value) animIn else animOut
        val emptyAnimation = if (value) animOut else animIn

        binding.nestedScrollContainer.startAnimation(contentAnimation)
        binding.emptyView.root.startAnimation(emptyAnimation)

        binding.nestedScrollContainer.isVisible = value
        binding.cardAddComment.isVisible = value && isWriteEnabled
        binding.emptyView.root.isVisible = value.not()

        showView = value
    }

    companion object {
        private const val TAG = "SocialDetailFragment"
        /**
         * Keys for the saved-instance bundle that holds the open zoom-viewer state.
         */
        private const val OPENED_IMAGE = "opened_image"
        private const val OPENED_IMAGE_LIST = "opened_image_list"
    }
}
