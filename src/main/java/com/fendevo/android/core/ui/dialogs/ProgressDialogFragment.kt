/*
 * Indeterminate progress dialog with an optional message resource.
 */
package com.fendevo.android.core.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

class ProgressDialogFragment(@StringRes private val message: Int = 0) : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
            .setView(ProgressBar(requireContext()).apply { isIndeterminate = true })
        // 0 means no message, since 0 is never a valid resource id.
        if (message != 0) builder.setMessage(message)
        return builder.create()
    }
}
