/*
 * Bottom sheet that asks the user to confirm an action. It inflates a fixed layout, passes it to
 * the library styler, and shows a title with confirm and cancel buttons. Each button is hidden
 * when its label is null or blank. Both buttons dismiss the sheet, and confirm then runs
 * onConfirm.
 */
package com.fendevo.android.core.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.DialogConfirmActionBinding
import com.fendevo.android.core.utils.viewBinding

/**
 * Every parameter has a default, which gives the no-argument constructor the framework uses when
 * re-creating fragments. A sheet re-created that way has an empty title, hidden buttons and a
 * no-op onConfirm.
 */
class ConfirmActionDialogFragment(
    private val title: String = "",
    private val confirmButton: String? = null,
    private val cancelButton: String? = null,
    private val onConfirm: () -> Unit = {}
) : BottomSheetDialogFragment() {

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_confirm_action, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val styler = LibraryApp.getStyler()
        styler.styleContainerViews(binding.root)

        // Blank labels hide the button, so passing null for cancelButton gives a confirm-only
        // sheet.
        binding.btnConfirm.visibility = if (confirmButton.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.btnCancel.visibility = if (cancelButton.isNullOrBlank()) View.GONE else View.VISIBLE

        binding.btnConfirm.setOnClickListener {
            // The dismiss is requested before onConfirm runs.
            dismiss()
            onConfirm()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.titleDialog.text = title
        binding.btnConfirm.text = confirmButton
        binding.btnCancel.text = cancelButton
    }

    // Binds to the view inflated in onCreateView and is first used in onViewCreated.
    private val binding: DialogConfirmActionBinding by viewBinding(DialogConfirmActionBinding::bind)

}
