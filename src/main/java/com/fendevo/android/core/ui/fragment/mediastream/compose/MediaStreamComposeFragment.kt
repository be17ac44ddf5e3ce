/*
 * Provides a compose screen where the user writes a text post, optionally attaches an image, and
 * sends it. The draft text and image URI are kept in the view model and are also written to the
 * saved-state bundle, so they survive recreation. Typing passes through countWatcher into
 * viewModel.composeText and updates a character counter. Picked images reach viewModel.imageUri,
 * and the preview follows the composeUri LiveData. Sending goes through sendItem, then postItem,
 * while the isLoading, postedItem and incrowdError LiveData drive the overlay, the "posted"
 * fragment result and error dialogs. Back navigation with a draft asks before discarding it.
 */
package com.fendevo.android.core.ui.fragment.mediastream.compose

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.android.cdac.utils.KeyboardUtils
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentMediastreamComposeBinding
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.dialogs.GenericDialogFragment
import com.fendevo.android.core.utils.ExternMediaHelper
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.loadGlide
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MediaStreamComposeFragment : ContentFragment(R.layout.fragment_mediastream_compose) {

    private var showLoading: Boolean = false
    /**
     * The early return skips redundant visibility changes; because showLoading starts false, a
     * first call with false leaves lceContainer at its layout-defined visibility.
     */
    private fun setShowLoading(value: Boolean) {
        if (showLoading == value) return
        binding.lceContainer.visibility = if (value) View.VISIBLE else View.GONE
        showLoading = value
    }

    private val binding by viewBinding {
        FragmentMediastreamComposeBinding.bind(it)
    }
    internal val viewModel: MediaStreamComposeViewModel by viewModel {
        parametersOf(MenuId(arguments.getMenuId()))
    }

    /**
     * A null URI from the helper is ignored, so the previously chosen image stays attached.
     */
    private val externMediaHelper = ExternMediaHelper(this, false, false, { uri ->
        uri?.let { viewModel.imageUri = it }
    })

    /**
     * Lazy because resources are only reachable once the fragment is attached.
     */
    internal val maxCountLetters: Int by lazy {
        resources.getInteger(R.integer.Integer_Mediastream_Compose_MaxChars)
    }

    /**
     * Lazy so one watcher instance is built on first use in setupView and reused afterwards.
     */
    private val countWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun afterTextChanged(text: Editable?) = Unit // IGNORED
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit // IGNORED
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Keeps the view model's draft in step with every keystroke, which is what
                // hasContent and sendItem later read.
                viewModel.composeText = text?.toString().orEmpty()
                binding.count.text = getString(R.string.mediastream_compose_char_count, text?.length, maxCountLetters)
                // Send is disabled only when over the limit, not when empty; for example, with a
                // limit of 140, 140 characters keeps it enabled and 141 disables it.
                binding.send.isEnabled = (text?.length ?: 0) <= maxCountLetters
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring here, before onViewCreated, means setupView puts the restored text back into
        // the message field.
        if (savedInstanceState != null) {
            viewModel.composeText = savedInstanceState.getString(SAVED_STATE_DESCRIPTION).orEmpty()
            viewModel.imageUri = savedInstanceState.getParcelable(SAVED_STATE_PHOTO_URI)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        bindViewModel()

        LibraryApp.getStyler().getStyledColor("Color.Secondary")?.let { color ->
            val colorStateList = ColorStateList.valueOf(color)
            binding.camera.imageTintList = colorStateList
            binding.gallery.imageTintList = colorStateList
            binding.send.setTextColor(color)

        }
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.showKeyboard(binding.message)
    }

    override fun onPause() {
        // Copies the field into the view model before pausing, so the onSaveInstanceState that
        // follows stores the latest text.
        viewModel.composeText = binding.message.text.toString()
        KeyboardUtils.hideKeyboard(binding.message)
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SAVED_STATE_DESCRIPTION, viewModel.composeText)
        // The URI is read from composeUri, the same LiveData that drives the preview.
        outState.putParcelable(SAVED_STATE_PHOTO_URI, viewModel.composeUri.value)
    }

    override fun onBackItemSelected(): Boolean {
        // Returning true consumes the back action, so the screen stays open until the discard
        // dialog is confirmed.
        return if (viewModel.hasContent) {
            showDiscardDialog()
            true
        } else {
            super.onBackItemSelected()
        }
    }

    override fun onBackPressed(): Boolean {
        // Mirrors onBackItemSelected so the toolbar back and the system back behave the same.
        return if (viewModel.hasContent) {
            showDiscardDialog()
            true
        } else {
            super.onBackPressed()
        }
    }

    // region SETUP METHODS
    private fun setupView() {
        with(binding) {
            // The text is set before the watcher is attached, so restoring it does not run the
            // counter logic; the counter label then stays at its layout default until the first
            // edit.
            message.setText(viewModel.composeText)
            message.addTextChangedListener(countWatcher)

            camera.setOnClickListener { loadImageFromCamera(it) }
            gallery.setOnClickListener { loadImageFromGallery(it) }
            send.setOnClickListener { sendItem(false) }

            // Consumes taps on the loading overlay so controls underneath cannot be used while a
            // post is in progress.
            lceContainer.setOnClickListener { /*Do nothing*/ }
        }
    }

    private fun bindViewModel() {
        viewModel.isLoading.observe(viewLifecycleOwner) {
            setShowLoading(it)
        }

        viewModel.composeUri.observe(viewLifecycleOwner) {
            updateImagePreview(it)
        }

        viewModel.postedItem.observe(viewLifecycleOwner) {
            // Any emission counts as success: the parent receives isPosted=true under the key
            // "posted", and then the screen is popped.
            setFragmentResult("posted", bundleOf("isPosted" to true))
            closeScreen()
        }

        viewModel.incrowdError.observe(viewLifecycleOwner) { error ->
            error ?: return@observe
            DLog.e(TAG, "${javaClass.simpleName}.onError()", error)
            // Error code 50 gets its own dialog on this screen; every other code is passed to the
            // host activity.
            if (error.code == 50) {

                GenericDialogFragment(
                    dialogTitle = getString(R.string.mediastream_compose_error_title),
                    dialogMessage = getString(R.string.mediastream_compose_error_message),
                    positiveTextRes = R.string.mediastream_compose_error_ok
                ).show(childFragmentManager, "MediaComposeError")
            } else {
                hostActivity.onError(error)
            }
        }
    }
    // endregion

    // region VIEW INTERFACE
    override fun getTitle(): String = getString(R.string.menu_mediastream_compose)
    // endregion VIEW INTERFACE

    // region OWN METHODS
    private fun showDiscardDialog() {
        val dialog = GenericDialogFragment(
            dialogTitle = getString(R.string.dialog_mediastream_compose_discard_title),
            dialogMessage = getString(R.string.dialog_mediastream_compose_discard_message),
            positiveTextRes = R.string.dialog_mediastream_compose_discard_positive,
            negativeTextRes = R.string.dialog_mediastream_compose_discard_negative,
            clickListener = { _, which ->
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    closeScreen()
                }
            }
        )
        dialog.show(childFragmentManager, TAG)
    }

    private fun showNoBodyDialog() {
        val dialog = GenericDialogFragment(
            dialogTitle = getString(R.string.dialog_mediastream_compose_no_body_title),
            dialogMessage = getString(R.string.dialog_mediastream_compose_no_body_message),
            positiveTextRes = R.string.dialog_mediastream_compose_no_body_positive,
            negativeTextRes = R.string.dialog_mediastream_compose_no_body_negative,
            clickListener = { _, which ->
                if (DialogInterface.BUTTON_NEGATIVE == which) {
                    sendItem(true)
                }
            }
        )
        dialog.show(childFragmentManager, TAG)
    }

    private fun updateImagePreview(imageUri: Uri?) {
        // The preview is shown as soon as a URI exists, and the Glide callbacks then keep or hide
        // it depending on whether the load succeeds.
        binding.imagePreview.visibility = if (imageUri != null) View.VISIBLE else View.GONE
        binding.imagePreview.loadGlide(url = imageUri?.toString(),
                                       onLoaded = { binding.imagePreview.visibility = View.VISIBLE },
                                       onLoadFailed = { binding.imagePreview.visibility = View.GONE })
    }

    private fun closeScreen() {
        // Popping the back stack drops the draft without any further check, so callers must decide
        // first whether closing is allowed.
        parentFragmentManager.popBackStack()
    }

    private fun sendItem(isForceSend: Boolean) {
        // With no content, tapping send does nothing and gives no feedback.
        if (!viewModel.hasContent) return

        // Example: an image is attached but the text is empty and isForceSend is false, so the
        // no-body dialog appears; choosing its negative button re-enters with true and posts.
        if (!isForceSend && viewModel.composeText.isEmpty()) {
            showNoBodyDialog()
        } else {
            // The analytics event is recorded before the post is attempted, so failed posts are
            // counted too.
            AnalyticsController.getInstance().trackEvent("Mediastream", "send-message", null, null)
            viewModel.postItem()
        }
    }

    private fun loadImageFromCamera(view: View? = null) {
        externMediaHelper.imageFromCamera()
    }

    private fun loadImageFromGallery(view: View? = null) {
        externMediaHelper.fromGallery()
    }
    // endregion OWN METHODS

    companion object {
        private const val TAG = "MediaStreamComposeFragment"
        /**
         * These keys pair the writes in onSaveInstanceState with the reads in onCreate.
         */
        private const val SAVED_STATE_DESCRIPTION = "SAVED_STATE_DESCRIPTION"
        private const val SAVED_STATE_PHOTO_URI = "SAVED_STATE_PHOTO_URI"
    }
}
