/*
 * Shows a picker of fast authentication modules listed by AuthEncryptViewModel, and the user
 * cannot cancel it. Picking a module without a setup dialog resets the current user's module and
 * reports success to the view model. Picking one with a setup dialog opens that dialog as a child
 * fragment. A success or a host error observed from the view model clears the user's
 * offerAuthModule flag, saves the user and dismisses the picker, after which onDismiss publishes
 * DISMISSED.
 */
package com.fendevo.android.core.auth

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Built without arguments, so the fragment manager can bring it back after a recreation; its host
 * hears of the dismissal as the fragment result [DISMISSED].
 */
class OfferAuthModulesDialog : AppCompatDialogFragment() {

    private val authEncryptViewModel by viewModel<AuthEncryptViewModel>()

    /**
     * Built on first use in onCreateDialog, and its click lambda forwards each picked item to
     * onItemClick.
     */
    private val adapter by lazy {
        FastAuthAdapter {
            onItemClick(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = RecyclerView(requireContext()).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@OfferAuthModulesDialog.adapter
        }
        // With cancel turned off, a back press or an outside touch does not close the picker, so
        // it closes through the observers below or a direct dismiss.
        isCancelable = false
        adapter.submitList(authEncryptViewModel.getFastAuthModules())
        authEncryptViewModel.isAuthSuccess.observe(this) {
            LibraryApp.getCurrent().currentUser?.apply {
                this.offerAuthModule = false
                save()
            }
            dismiss()
        }
        authEncryptViewModel.hostError.observe(this) {
            // Right after handling, the error is set back to null, and that null is ignored here,
            // so each posted error is handled once.
            if(it == null) { return@observe }
            authEncryptViewModel.hostError.postValue(null)
            LibraryApp.getCurrent().currentUser?.apply {
                this.offerAuthModule = false
                save()
            }
            dismiss()
        }
        return AlertDialog.Builder(requireActivity())
            .setView(view)
            .setTitle(R.string.auth_picker_first_message)
            .create()
    }

    private fun onItemClick(item: FastAuthAdapter.AuthModuleValues) {
        if(item.createSetup == null) {
            LibraryApp.getCurrent().currentUser.apply {
                this.offerAuthModule = false
                resetAuthModule()
            }.let {
                it.save()
            }
            authEncryptViewModel.setSuccessAuth()
        } else {
            // The setup dialog goes on this fragment's child manager, so it is tied to the
            // picker's lifecycle and is restored with it.
            item.createSetup.invoke().show(childFragmentManager, "AuthDialog")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whichever path caused it. The teardown in a recreation reaches
        // no listener, as the host is stopped by then and the picker comes back.
        setFragmentResult(DISMISSED, Bundle.EMPTY)
    }

    companion object {
        const val DISMISSED = "OfferAuthModulesDialog.dismissed"
    }

}
