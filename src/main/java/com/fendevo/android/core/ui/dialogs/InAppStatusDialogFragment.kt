/*
 * Shows a StatusEntity as a plain alert with an OK button; the status travels in the arguments
 * Bundle, which Android keeps when the dialog is recreated.
 */
package com.fendevo.android.core.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.welvodex.incrowd.android.framework.Defines
import com.fendevo.android.core.R
import com.fendevo.android.core.domain.service.StatusEntity

class InAppStatusDialogFragment : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        val status = requireArguments().getSerializable(Defines.EXTRA_STATUS) as StatusEntity
        return AlertDialog.Builder(requireActivity())
            .setTitle(status.title)
            .setMessage(status.message)
            .setPositiveButton(R.string.ok, null)
            .create()
    }

    companion object {
        /**
         * Puts the Serializable status under Defines.EXTRA_STATUS, the key onCreateDialog reads.
         */
        fun newDialog(status: StatusEntity): DialogFragment = InAppStatusDialogFragment().apply {
            arguments = bundleOf(Defines.EXTRA_STATUS to status)
        }
    }
}
