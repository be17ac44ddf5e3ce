/*
 * Lists the fast-auth modules from AuthEncryptViewModel and reacts to a tap. A row without a setup
 * dialog clears the current user's module; otherwise the row's dialog opens as a child. Success
 * from either path pops this fragment, and host errors go to the hosting activity.
 */
package com.fendevo.android.core.auth

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentRecyclerBinding
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Settings-side choice of the fast-auth module; parent of the set-up dialogs, which share its view model. */
class AuthPickerFragment : ContentFragment(R.layout.fragment_recycler) {

    private val binding by viewBinding(FragmentRecyclerBinding::bind)

    private val authEncryptViewModel by viewModel<AuthEncryptViewModel>()

    private val adapter by lazy {
        FastAuthAdapter {
            onItemClick(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LibraryApp.getStyler().styleContainerViews(view)
        // The list is fixed, so pull-to-refresh is off.
        binding.refresh.isEnabled = false
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        adapter.submitList(authEncryptViewModel.getFastAuthModules())

        authEncryptViewModel.isAuthSuccess.observe(viewLifecycleOwner) {
            // Only true leaves; false or no value keeps the picker open.
            if (it == true) parentFragmentManager.popBackStack()
        }
        authEncryptViewModel.hostError.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Cleared before forwarding, so a re-attached observer does not show the same error
            // again.
            authEncryptViewModel.hostError.postValue(null)
            hostActivity.onError(it)
        }
    }

    private fun onItemClick(item: FastAuthAdapter.AuthModuleValues) {
        val createSetup = item.createSetup
        if (createSetup == null) {
            // "None": back to the password only.
            LibraryApp.getCurrent().currentUser?.apply {
                offerAuthModule = false
                resetAuthModule()
                save()
            }
            authEncryptViewModel.setSuccessAuth()
        } else {
            // Shown in the child manager so the dialog finds this fragment as its parent.
            createSetup.invoke().show(childFragmentManager, "AuthDialog")
        }
    }

    override fun getTitle(): String = getString(R.string.text_login_method)
}
