/*
 * Bottom sheet offering camera, gallery and removal; ExternMediaHelper does the picking and calls
 * back with one URI or a list, and each path hands the result to the matching caller callback
 * before the sheet closes.
 */
package com.fendevo.android.core.ui.dialogs

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.DialogPickImageBinding
import com.fendevo.android.core.utils.ExternMediaHelper
import com.fendevo.android.core.utils.viewBinding

/** Camera / gallery / remove chooser; removing reports null. Stays open until the result arrives. */
class MultipleMediaChooserDialogFragment(
    private val title: String? = null,
    private val hasDelete: Boolean = false,
    private val isPhotoEnabled: Boolean = true,
    private val isGalleryEnabled: Boolean = true,
    private val onUriSelected: ((Uri?) -> Unit)? = null,
    private val onUrisSelected: ((List<Uri>) -> Unit)? = null,
) : BottomSheetDialogFragment() {

    private val binding by viewBinding(DialogPickImageBinding::bind)

    /**
     * Both result callbacks forward to whichever caller callback is set and then close the sheet.
     */
    private val mediaHelper = ExternMediaHelper(
        this,
        onUrisSelected != null,
        false,
        { uri ->
            onUriSelected?.invoke(uri)
            // dismissAllowingStateLoss, since a result may arrive after the fragment's state was
            // saved, where plain dismiss would throw.
            dismissAllowingStateLoss()
        },
        { uris ->
            onUrisSelected?.invoke(uris)
            dismissAllowingStateLoss()
        }
    )

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_pick_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null title keeps the layout's default text.
        if (title != null) binding.titleDialog.text = title
        binding.camera.isVisible = isPhotoEnabled
        binding.gallery.isVisible = isGalleryEnabled
        // Video capture is always hidden here.
        binding.video.isVisible = false
        binding.delete.isVisible = hasDelete
        binding.camera.setOnClickListener { mediaHelper.imageFromCamera() }
        binding.gallery.setOnClickListener { mediaHelper.fromGallery() }
        // Removal reports null to the single-URI callback only; a caller with just the list
        // callback gets no call.
        binding.delete.setOnClickListener {
            onUriSelected?.invoke(null)
            dismiss()
        }
    }
}
