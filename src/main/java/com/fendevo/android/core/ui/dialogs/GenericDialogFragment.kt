/*
 * Builds an AlertDialog fragment whose title, message, button labels and click listener arrive
 * through constructors and are kept in fields. onCreateDialog always adds a positive button and
 * adds a negative one only when a label resource was given. Both buttons share one listener, which
 * tells them apart by its which argument. When the dialog shows, both buttons are tinted with the
 * styler's secondary color if that color resolves.
 */
package com.fendevo.android.core.ui.dialogs

import android.content.DialogInterface
import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R

/**
 * This generic Dialog helps us when we need to explicit callback
 */
class GenericDialogFragment : AppCompatDialogFragment {

    private var dialogTitle: String? = null
    private var dialogMessage: String? = null
    private var clickListener: DialogInterface.OnClickListener? = null

    @StringRes
    private var positiveTextRes = R.string.dialog_button_positive

    @StringRes
    private var negativeTextRes: Int? = null

    constructor(
        dialogTitle: String? = null,
        dialogMessage: String? = null,
        @StringRes positiveTextRes: Int = R.string.dialog_button_positive,
        @StringRes negativeTextRes: Int? = null,
        clickListener: DialogInterface.OnClickListener? = null) {
        this.dialogTitle = dialogTitle
        this.dialogMessage = dialogMessage
        this.positiveTextRes = positiveTextRes
        this.negativeTextRes = negativeTextRes
        this.clickListener = clickListener
    }

    /**
     * Keeps the default positive label, adds no negative button and sets no listener, so the
     * button only closes the dialog.
     */
    constructor(title: String, message: String) {
        this.dialogTitle = title
        this.dialogMessage = message
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(dialogTitle)
                .setMessage(dialogMessage)
                .setPositiveButton(positiveTextRes, clickListener)
        // Copied to a local so the compiler can smart-cast the mutable property to a non-null Int.
        val negativeTextResClone = negativeTextRes
        if (negativeTextResClone != null) {
            builder.setNegativeButton(negativeTextResClone, clickListener)
        }

        val dialog = builder.create()
        // AlertDialog buttons can only be fetched once the dialog is shown, so the tint is applied
        // here.
        dialog.setOnShowListener {
            // A null color skips tinting and leaves the theme's button colors in place.
            val buttonColor = LibraryApp.getStyler().getStyledColor("Color.Secondary")?.toInt()
            if (buttonColor != null) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(buttonColor)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(buttonColor)
            }
        }

        return dialog
    }

}
