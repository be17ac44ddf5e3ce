/*
 * Shows a non-cancelable AlertDialog with a custom layout and a single proceed button. Its title
 * starts as a fixed string and is replaced with the attachment's filename on each resume when one
 * is set. The button handler builds the updater from the attachment held in the arguments,
 * initializes it with the fragment's context, then dismisses.
 */
package com.fendevo.android.core.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import com.fendevo.android.core.R
import com.fendevo.android.core.app.attachment.AttachmentNotificationUpdater
import com.fendevo.android.core.model.Attachment

/**
 * Prompt for one attachment. Proceeding starts AttachmentNotificationUpdater and closes the
 * dialog. The attachment is kept in the arguments, so the dialog can be re-created after a
 * configuration change.
 */
class AttachmentDownloadDialog : AppCompatDialogFragment(), DialogInterface.OnClickListener {

    /**
     * Read from the arguments on every access, not cached. requireArguments throws if the dialog
     * was built without newDialog.
     */
    @Suppress("DEPRECATION")
    private val attachment: Attachment
        get() = requireArguments().getSerializable(EXTRA_ATTACHMENT) as Attachment

    init {
        // Back presses and outside touches no longer close the dialog, so proceed is its only
        // button that does.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because AlertDialog attaches the view itself.
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_attachment_download, null)
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.attachment_dialog_title)
            .setPositiveButton(R.string.attachment_dialog_proceed, this)
            .setView(view)
            .create()
    }

    override fun onResume() {
        super.onResume()
        updateUI()
    }

    private fun updateUI() {
        // A null or empty filename keeps the default title string.
        if (!attachment.filename.isNullOrEmpty()) {
            dialog?.setTitle(attachment.filename)
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        dismissAndContinue()
    }

    private fun dismissAndContinue() {
        // Runs before dismiss, while the fragment is still attached and requireContext has a
        // context to return.
        AttachmentNotificationUpdater(attachment).initialize(requireContext())
        dismiss()
    }

    companion object {
        private const val EXTRA_ATTACHMENT = "attachment"

        fun newDialog(attachment: Attachment) = AttachmentDownloadDialog().apply {
            arguments = bundleOf(EXTRA_ATTACHMENT to attachment)
        }
    }
}
