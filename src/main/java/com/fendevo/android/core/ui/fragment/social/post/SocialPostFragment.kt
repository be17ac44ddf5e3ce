/*
 * Runs a screen for composing a social post with text and image attachments, backed by
 * SocialPostViewModel, which holds the draft text, the attachment list, the loading flag and the
 * post result. Typed text goes through a TextWatcher into viewModel.composeText and refreshes the
 * character counter and the post button. Media picked in the chooser dialog go to
 * viewModel.addImageUris and come back as attachmentUris LiveData, which feeds the grid preview.
 * Posting goes through sendItem, which may first ask about an empty body before calling
 * viewModel.postItem; success sets the "posted" fragment result and pops the back stack.
 */
package com.fendevo.android.core.ui.fragment.social.post

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.android.cdac.utils.KeyboardUtils
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentCommentCreateBinding
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.dialogs.GenericDialogFragment
import com.fendevo.android.core.ui.dialogs.MultipleMediaChooserDialogFragment
import com.fendevo.android.core.utils.GridSpacingItemDecoration
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SocialPostFragment : ContentFragment(R.layout.fragment_comment_create) {

    companion object {
        private const val TAG = "SocialPostFragment"
        private const val SAVED_STATE_PHOTO_URI = "SAVED_STATE_PHOTO_URI"
        private const val SAVED_STATE_DESCRIPTION = "SAVED_STATE_DESCRIPTION"
    }

    override fun getTitle(): String {
        // Uses the title of the menu row carried in the arguments, and falls back to the default
        // social title when the arguments, the serializable or the row is missing.
        return arguments?.getMenuSerializable()?.getMenuRow()?.title ?: getString(R.string.text_social_title)
    }

    private val binding by viewBinding(FragmentCommentCreateBinding::bind)
    /**
     * Koin builds the view model on first access with the item id and a menu id. The menu id
     * prefers the menu row's id and otherwise wraps arguments.getMenuId() in MenuId.
     */
    private val viewModel by viewModel<SocialPostViewModel> {
        val itemId = Id(arguments.getItemId())
        val menuId = arguments.getMenuSerializable().getMenuRow()?.id ?: MenuId(arguments.getMenuId())
        parametersOf(itemId, menuId)
    }
    private val maxCountLetters by lazy { resources.getInteger(R.integer.Integer_Social_Post_MaxChars) }
    /**
     * Each row's remove action calls viewModel.removeAttachment, which changes the list that
     * attachmentUris emits back into this adapter.
     */
    private val attachmentAdapter by lazy { SocialAttachmentPostAdapter(viewModel::removeAttachment) }
    /**
     * The setter returns early on an unchanged value, so repeated isLoading emissions leave
     * lceContainer alone.
     */
    private var showLoading = false
        set(value) {
            if (field == value) return
            binding.lceContainer.isVisible = value
            field = value
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        styleColors()
        setupView()
        bindViewModel()
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.showKeyboard(binding.commentText)
    }

    override fun onPause() {
        // Saves the text before pausing so that setupView can restore it into the new view when
        // the view is recreated.
        viewModel.composeText = binding.commentText.text.toString()
        KeyboardUtils.hideKeyboard(binding.commentText)
        super.onPause()
    }


    override fun onBackItemSelected(): Boolean {
        // When there is a draft, back is consumed (true) and the discard dialog decides whether to
        // close; otherwise the default handling runs.
        return if (viewModel.hasContent) {
            showDiscardDialog()
            true
        } else {
            super.onBackItemSelected()
        }
    }

    override fun onBackPressed(): Boolean {
        return if (viewModel.hasContent) {
            showDiscardDialog()
            true
        } else {
            super.onBackPressed()
        }
    }

    private fun styleColors() {
        // The button is tinted only when the styler returns a colour; otherwise it keeps the
        // layout's tint.
        LibraryApp.getStyler().getStyledColor("Color.Social.Primary")?.let {
            binding.btnPost.backgroundTintList = ColorStateList.valueOf(it)
        }
    }

    private fun setupView() {
        // The restore runs before the watcher is attached, so afterTextChanged does not fire for
        // it; the counter is set by hand further down for that reason.
        binding.commentText.setText(viewModel.composeText)
        binding.commentText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.composeText = s?.toString() ?: ""
                binding.symbols.text = getString(
                    R.string.mediastream_compose_char_count,
                    s?.length ?: 0,
                    maxCountLetters
                )
                // The button stays enabled up to the limit inclusive. With a limit of 500, 500
                // characters stay enabled and 501 disable it.
                binding.btnPost.isEnabled = (s?.length ?: 0) <= maxCountLetters
                // Alpha follows hasContent separately from isEnabled, so an empty draft leaves the
                // button enabled but dimmed; sendItem then returns early.
                checkPostEnabled()
            }
        })
        // Shows the initial count for the restored text, which the watcher never saw.
        binding.symbols.text = getString(
            R.string.mediastream_compose_char_count,
            binding.commentText.text?.length ?: 0,
            maxCountLetters
        )
        binding.btnAddImage.setOnClickListener {
            showFileChooserDialog()
        }
        // The same column count feeds both the layout manager and the spacing decoration, so the
        // gaps match the grid.
        val columns = resources.getInteger(R.integer.Platform_Grid_Social)
        val layoutManager = GridLayoutManager(context, columns)
        binding.listAttachments.layoutManager = layoutManager
        binding.listAttachments.addItemDecoration(
            GridSpacingItemDecoration(
                columns,
                resources.getDimension(R.dimen.Size_Medium).toInt()
            )
        )
        binding.listAttachments.adapter = attachmentAdapter

        binding.btnPost.setOnClickListener {
            // Passing false means an empty text body triggers the no-body dialog first.
            sendItem(false)
        }
    }

    private fun bindViewModel() {
        viewModel.isLoading.observe(viewLifecycleOwner) {
            showLoading = it
        }
        viewModel.attachmentUris.observe(viewLifecycleOwner) {
            updateImagePreview(it)
            // Attachments count toward hasContent, so the dim state is refreshed whenever the list
            // changes.
            checkPostEnabled()
        }
        viewModel.postedItem.observe(viewLifecycleOwner) {
            // Parents listening for "posted" receive isPosted = true before the screen pops.
            setFragmentResult("posted", bundleOf("isPosted" to true))
            closeScreen()
        }
        viewModel.maxItemsReached.observe(viewLifecycleOwner) {
            if (it == true) {
                // Resets the flag before showing the toast, so a redelivered value does not show
                // the toast again.
                viewModel.cleanMaxItemsReached()
                Toast.makeText(context, R.string.error_max_attachments, Toast.LENGTH_SHORT)
                    .show()
            }
        }
        viewModel.incrowdError.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Check for too many requests error code
            DLog.e(TAG, "${javaClass.simpleName}.onError()", it)
            // Codes -4077 and 429 share the too-many-attempts dialog. -4006 shows the server
            // message as a long toast, or a short unknown-error toast when the message is null or
            // empty. Code 50 shows the compose error dialog, and every other code goes to the host
            // activity.
            when (it.code) {
                -4077, 429 -> GenericDialogFragment(
                    dialogMessage = getString(R.string.error_too_many_post_attempts)
                ).show(childFragmentManager, "Error")
                -4006 -> {
                    if (it.message.isNullOrEmpty()) {
                        Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                    }
                }
                50 -> GenericDialogFragment(
                    getString(R.string.mediastream_compose_error_title),
                    getString(R.string.mediastream_compose_error_message),
                    R.string.mediastream_compose_error_ok
                )
                    .show(
                        childFragmentManager,
                        "MediaComposeError"
                    )
                else -> hostActivity.onError(it)
            }
        }
    }

    private fun checkPostEnabled() {
        // At 0.5 alpha the button looks inactive while there is neither text nor an attachment.
        binding.btnPost.alpha = if (viewModel.hasContent) 1f else 0.5f
    }

    private fun showFileChooserDialog() {
        // Hides the keyboard so it does not cover the chooser dialog.
        KeyboardUtils.hideKeyboard(binding.commentText)
        MultipleMediaChooserDialogFragment(
            isPhotoEnabled = true,
            isGalleryEnabled = true,
            onUriSelected = { uri ->
                if (uri != null) {
                    // A null single pick is ignored. Both callbacks reach addImageUris as a list.
                    viewModel.addImageUris(listOf(uri))
                }
            },
            onUrisSelected = { uris ->
                viewModel.addImageUris(uris)
            }
        ).show(
            childFragmentManager,
            "FileChooserDialogFragment"
        )
    }

    private fun showDiscardDialog() {
        GenericDialogFragment(
            getString(R.string.dialog_mediastream_compose_discard_title),
            getString(R.string.dialog_mediastream_compose_discard_message),
            R.string.dialog_mediastream_compose_discard_positive,
            R.string.dialog_mediastream_compose_discard_negative,
            { _: DialogInterface?, which: Int ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Only the positive button discards and closes; any other button leaves the
                    // draft in place.
                    closeScreen()
                }
            }
        )
            .show(childFragmentManager, TAG)
    }

    private fun showNoBodyDialog() {
        GenericDialogFragment(
            getString(R.string.dialog_mediastream_compose_no_body_title),
            getString(R.string.dialog_mediastream_compose_no_body_message),
            R.string.dialog_mediastream_compose_no_body_positive,
            R.string.dialog_mediastream_compose_no_body_negative,
            { _: DialogInterface?, which: Int ->
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Here the negative button is the one that sends, with forceSend skipping the
                    // empty-text check; the positive button does nothing in this listener.
                    sendItem(forceSend = true)
                }
            }
        )
            .show(childFragmentManager, TAG)
    }

    private fun updateImagePreview(uris: List<Uri>) {
        // Hides the grid when the list is empty, so no blank space is left under the text.
        binding.listAttachments.isGone = uris.isEmpty()
        attachmentAdapter.submitList(uris)
    }

    private fun closeScreen() {
        parentFragmentManager.popBackStack()
    }

    private fun sendItem(forceSend: Boolean) {
        // Without text or attachments nothing is sent, even when forceSend is true.
        if (!viewModel.hasContent) return
        // With attachments but empty text, the user is asked first unless the no-body dialog
        // forced the send.
        if (!forceSend && viewModel.composeText.isEmpty()) {
            showNoBodyDialog()
        } else {
            // The event is tracked once per send attempt, before postItem, whatever the result.
            AnalyticsController.getInstance().trackEvent("Social", "send-message", null, null)
            viewModel.postItem()
        }
    }
}
