/*
 * Shows the app's About screen: a version line, a disclaimer row, a licences row and a hidden
 * app-info dialog. onViewCreated first fills the version subtitle from LibraryApp globals and
 * LibraryGlobals, then wires the three rows to their handlers. The disclaimer opens a web page in
 * another activity, and the licences row starts a licence screen built by LibsBuilder. The version
 * row opens a dialog only through MultiClickListener's onMultiClick callback.
 */
package com.fendevo.android.core.ui.fragment.settings.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.welvodex.incrowd.android.framework.utils.MultiClickListener
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentAboutBinding
import com.fendevo.android.core.ui.dialogs.GenericDialogFragment
import com.fendevo.android.core.utils.viewBinding
import com.mikepenz.aboutlibraries.LibsBuilder

class AboutFragment : ContentFragment(R.layout.fragment_about) {

    /**
     * Read only from methods that onViewCreated calls, once the view exists.
     */
    private val binding by viewBinding(FragmentAboutBinding::bind)

    companion object {
        private const val TAG = "Settings"
        private const val NO_OF_CLICKS = 4
        private const val INTERVAL = 1500L
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setOnClickListeners()
    }

    private fun setupView() {
        with(binding) {
            // The app version comes first and the library version follows in parentheses, so "2.1"
            // and "5.0" give "2.1 - (5.0)".
            sectionVesrion.subtitle = "${LibraryApp.getGlobals().APP_VERSION_NAME} - (${LibraryGlobals.LIBRARY_VERSION_NAME})"
        }
    }

    private fun setOnClickListeners() {
        with(binding) {
            // Passed as method references; the nullable View parameter matches the click
            // listener's signature.
            sectionDisclaimer.setOnClickListener(this@AboutFragment::showDisclaimer)
            sectionLicences.setOnClickListener(this@AboutFragment::showLicenses)
            // MultiClickListener gets NO_OF_CLICKS and INTERVAL, and createVersionDialog runs from
            // its onMultiClick.
            sectionVesrion.setOnClickListener(object : MultiClickListener(NO_OF_CLICKS, INTERVAL) {
                override fun onMultiClick(v: View) {
                    createVersionDialog()
                }
            })
        }
    }

    override fun getTitle(): String {
        return getString(R.string.text_about_title)
    }

    private fun showLicenses(v: View? = null) {
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // row is clicked.
        LibsBuilder()
            .withFields(R.string::class.java.fields)
            .withAutoDetect(true)
            .withActivityTitle(getString(R.string.license_policy_title))
            .withLicenseShown(true)
            .start(requireActivity())
    }

    private fun showDisclaimer(v: View? = null) {
        startActivity(
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://vendor.example/en/terms-and-conditions")
            }
        )
    }

    private fun createVersionDialog() {
        // The message's format arguments go in order: flavour, version name, long version name.
        // The dialog is shown on childFragmentManager under TAG.
        GenericDialogFragment(
            getString(R.string.app_info_title),
            getString(
                R.string.app_info_message_flavour_title,
                LibraryApp.getGlobals().APP_FLAVOR,
                LibraryApp.getGlobals().APP_VERSION_NAME,
                LibraryApp.getGlobals().APP_VERSION_NAME_LONG,
            ),
            R.string.app_info_ok_button
        ).show(childFragmentManager, TAG)
    }
}
