/*
 * Shows a settings screen with the current user's alias and avatar. Taps open the avatar full
 * screen, open the edit-profile, preferences or about screens, or log out. The avatar reloads on
 * every resume, and its Glide request is cleared on pause. The URI shown in the fullscreen viewer
 * is kept in openedFullscreenUri, which is saved with instance state, reopened in onCreate and
 * reset when the viewer is dismissed.
 */
package com.fendevo.android.core.ui.fragment.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentSettingsBinding
import com.fendevo.android.core.domain.user.UserRepository
import com.fendevo.android.core.utils.clearGlide
import com.fendevo.android.core.utils.generateInitialsDrawable
import com.fendevo.android.core.utils.loadGlide
import com.fendevo.android.core.utils.viewBinding
import com.stfalcon.imageviewer.StfalconImageViewer
import org.koin.android.ext.android.inject

class SettingsDefaultFragment : ContentFragment(R.layout.fragment_settings) {
    companion object {
        private const val TAG = "Settings"
        private const val SAVED_URI = "SAVED_URI"
    }

    /**
     * Non-null only while the fullscreen viewer is showing; this is what lets the viewer survive
     * recreation.
     */
    private var openedFullscreenUri: String? = null
    private val userRepository: UserRepository by inject()
    private val binding by viewBinding(FragmentSettingsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null saved value means no viewer was open, so nothing is reopened.
        savedInstanceState?.getString(SAVED_URI)?.let {
            showZoomImage(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null when no viewer is open, which onCreate then skips.
        outState.putSerializable(SAVED_URI, openedFullscreenUri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setOnClickListeners()
    }

    private fun setupView() {
        val textColor = ContextCompat.getColor(requireContext(), R.color.Color_Profile_Primary)
        binding.sectionLogout.subtitleView.setTextColor(textColor)
    }

    private fun setOnClickListeners() {
        binding.avatar.setOnClickListener(this::showAvatarFullscreen)
        binding.cardProfile.setOnClickListener(this::showEditProfile)
        binding.sectionPreferences.setOnClickListener(this::showPreferences)
        binding.sectionAbout.setOnClickListener(this::showAbout)
        binding.sectionLogout.setOnClickListener(this::logout)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so profile changes made in other screens appear on return.
        AnalyticsController.getInstance().trackScreen(TAG)
        updateUI()
    }

    override fun onPause() {
        // Stops any pending avatar load before pausing; onResume loads it again.
        binding.avatar.clearGlide()

        super.onPause()
    }

    override fun getTitle(): String {
        return this.getString(R.string.settings_title)
    }

    private fun updateUI() {
        // Without a user the views keep whatever they showed before.
        val user = userRepository.getUser() ?: return

        // An empty alias falls back to the username, so a user with alias "" still gets a visible
        // name.
        binding.alias.text = when {
            user.alias.isEmpty() -> user.username
            else -> user.alias
        }

        // The initials drawable is both placeholder and error image, so a missing or failing
        // picture still shows initials sized to the profile image dimension.
        val defaultImage = binding.avatar.generateInitialsDrawable(
            user.getInitials(),
            resources.getDimensionPixelSize(R.dimen.Size_Profile_Image_Size),
            ContextCompat.getColor(requireContext(), R.color.Color_Profile_Avatar),
            ContextCompat.getColor(requireContext(), R.color.Color_Profile_Hint)
        )

        binding.avatar.loadGlide(
            url = user.profilePictureHash, placeholder = defaultImage, error = defaultImage, crossFade = true, circleCrop = true
        )
    }

    private fun showAvatarFullscreen(v: View? = null) {
        val user = userRepository.getUser() ?: return

        // With an empty hash there is no picture to enlarge, so the viewer is not opened.
        if (user.profilePictureHash.isNotEmpty()) {
            showZoomImage(user.profilePictureHash)
        }
    }

    private fun showZoomImage(imageUri: String) {
        val files = listOf(imageUri)

        // Set before showing so that a state save during viewing captures it.
        openedFullscreenUri = imageUri

        StfalconImageViewer.Builder<String?>(requireContext(), files) { view, image ->
            view?.loadGlide(url = image, crossFade = true)
        }.withDismissListener {
            openedFullscreenUri = null
        }.show()
    }

    private fun showEditProfile(v: View? = null) {
        val intent = Intent()
        // Only the layout extra differs between the three navigation methods; startFragment
        // receives these extras to pick the screen.
        intent.putExtra("incrowd.defines.TYPE", "settings")
        intent.putExtra("incrowd.defines.LAYOUT", "_edit_profile")

        startFragment(intent)
    }

    private fun showPreferences(v: View? = null) {
        val intent = Intent()
        intent.putExtra("incrowd.defines.TYPE", "settings")
        intent.putExtra("incrowd.defines.LAYOUT", "_preferences")

        startFragment(intent)
    }

    private fun showAbout(v: View? = null) {
        val intent = Intent()
        intent.putExtra("incrowd.defines.TYPE", "settings")
        intent.putExtra("incrowd.defines.LAYOUT", "_about")

        startFragment(intent)
    }

    private fun logout(v: View? = null) {
        // Logout is handled app-wide by the current LibraryApp instance rather than by this
        // fragment.
        LibraryApp.getCurrent().logout()
    }
}
