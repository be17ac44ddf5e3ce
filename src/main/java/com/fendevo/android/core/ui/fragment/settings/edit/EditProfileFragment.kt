/*
 * Shows the current user's profile and switches it between a read-only view and an editing mode.
 * The view model holds the editing flag, the current user and the pending changes. Views are bound
 * once in onViewCreated, then LiveData observers push the extra rows, avatar URI, errors and save
 * completion back into the layout. Saving goes through launchSavingChanges, which shows a
 * non-cancellable progress dialog; while that dialog is held, cancelEditing and back navigation
 * are blocked until the view model reports done or an error. The toolbar menu swaps between edit
 * and save actions and hides both for locked users.
 */
package com.fendevo.android.core.ui.fragment.settings.edit

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import com.welvodex.android.cdac.utils.KeyboardUtils
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentEditProfileDetailsBinding
import com.fendevo.android.core.ui.dialogs.GenericDialogFragment
import com.fendevo.android.core.ui.dialogs.MultipleMediaChooserDialogFragment
import com.fendevo.android.core.ui.dialogs.ProgressDialogFragment
import com.fendevo.android.core.utils.enableMenu
import com.fendevo.android.core.utils.generateInitialsDrawable
import com.fendevo.android.core.utils.inPx
import com.fendevo.android.core.utils.loadGlide
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditProfileFragment : ContentFragment(R.layout.fragment_edit_profile_details), MenuProvider {

    private val binding by viewBinding(FragmentEditProfileDetailsBinding::bind)
    private val viewModel: EditProfileViewModel by viewModel()
    /**
     * Lazy so the view model exists first; the adapter and the alias text watcher both record into
     * the same pendingChanges object.
     */
    private val adapter: ExtrasEditAdapter by lazy { ExtrasEditAdapter(viewModel.pendingChanges) }

    /**
     * Non-null only while a save is in flight, so cancelEditing and checkClosing treat it as a
     * "save running" flag.
     */
    private var saveProgressDialog: ProgressDialogFragment? = null
    private var toolbarHideEnabled = false

    companion object {
        private const val TAG = "Settings"
    }

    override fun getTitle(): String {
        return getString(
            if (viewModel.isEditing) R.string.edit_profile_title else R.string.text_your_profile
        )
    }

    override val isToolbarHideEnabled: Boolean get() = toolbarHideEnabled

    override fun onPause() {
        KeyboardUtils.hideKeyboard(view)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableMenu(this)

        setupView()
        bindViewModel()
        // Applied last, using the view model's flag, so the controls match the mode the view model
        // already holds.
        setEditing(viewModel.isEditing)
    }

    private fun setupView() = binding.run {
        extrasEditList.adapter = adapter

        avatar.setOnClickListener(::showChangeAvatarDialog)
        showUserData()

        aliasSection.profileEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Moves the cursor to the end of the alias whenever the field gains focus.
                aliasSection.profileEdit.setSelection(aliasSection.profileEdit.length())
            }
        }
    }

    private fun bindViewModel() {
        viewModel.extraRowList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            showProfileAliasEdit()
        }
        viewModel.isEditingDone.observe(viewLifecycleOwner) {
            // Comparing with true treats both null and false as "not done".
            if (it == true) {
                closeSaveChangesDialog()
                // The dialog must be closed first, otherwise cancelEditing returns early because
                // saveProgressDialog is still set.
                cancelEditing()
            }
        }
        viewModel.incrowdError.observe(viewLifecycleOwner) {
            // Null values are skipped; after reporting, the progress dialog is closed and the view
            // model is told the error was handled.
            it ?: return@observe
            hostActivity.onError(it)
            closeSaveChangesDialog()
            viewModel.handledError()
        }
        viewModel.avatarUri.observe(viewLifecycleOwner) {
            setAvatar(it)
        }
    }

    private fun showUserData() = binding.run {
        val user = viewModel.currentUser ?: return
        // Clears the empty-alias error that launchSavingChanges may have left on the field.
        aliasSection.profileEdit.error = null


        viewModel.setAvatarUri(user.profilePictureHash)

        profileName.isVisible = !viewModel.isEditing && user.alias.isNotEmpty()
        profileName.text = user.alias

        profileEmail.isVisible = !viewModel.isEditing && user.username.isNotEmpty()
        profileEmail.text = user.username
        // showUserData runs again from cancelEditing, so earlier watchers are removed first;
        // otherwise each run would add another pair of watchers.
        aliasSection.profileEdit.clearTextChangedListeners()
        aliasSection.profileEdit.addTextChangedListener(
            ExtrasTextWatcher(
                "alias", user.alias, viewModel.pendingChanges
            )
        )
        aliasSection.profileEdit.addTextChangedListener(CharacterCountWatcher(aliasSection.profileEdit, 255))

        // The text is set after the watchers are attached, so they also run for this initial
        // value.
        aliasSection.profileEdit.setText(user.alias)
        aliasSection.profileEdit.hint = getString(R.string.edit_profile_alias)
        aliasSection.profileEditHint.setText(R.string.edit_profile_alias)
        aliasSection.profileEdit.isEnabled =
            user.canEditAlias && !user.isLocked && viewModel.isEditing
        showProfileAliasEdit()
    }

    /**
     * Hides the alias edit row while editing if the user can't edit the alias.
     */
    private fun showProfileAliasEdit() = binding.aliasSection.run {
        val user = viewModel.currentUser ?: return
        // Example: editing with canEditAlias false or a locked user hides the field; outside
        // editing it is always shown.
        profileEdit.isVisible = !(viewModel.isEditing && (!user.canEditAlias || user.isLocked))
    }

    internal fun setAvatar(uriString: String) = binding.avatar.run {
        val user = viewModel.currentUser

        // The initials drawable serves as both placeholder and error image, so a missing or
        // failing avatar shows initials; with no user the initials are empty.
        val placeholder = generateInitialsDrawable(
            user?.getInitials() ?: "",
            100.inPx, ContextCompat.getColor(requireContext(), R.color.Color_Profile_Avatar),
            ContextCompat.getColor(requireContext(), R.color.Color_Profile_Hint)
        )

        loadGlide(uriString, null, null, placeholder, placeholder, true)
    }

    private fun showDiscardChangesDialog() = GenericDialogFragment(
        dialogMessage = getString(R.string.edit_profile_discard_dialog),
        positiveTextRes = R.string.edit_profile_save,
        negativeTextRes = R.string.edit_profile_discard,
        clickListener = { _, which ->
            if (DialogInterface.BUTTON_POSITIVE == which) {

                launchSavingChanges()
            } else if (DialogInterface.BUTTON_NEGATIVE == which) {
                cancelEditing()
            }
        }
    ).show(childFragmentManager, "discardChangesDialog")

    private fun showChangeAvatarDialog(anchor: View) {
        val user = viewModel.currentUser ?: return
        // Users without picture permission, or locked users, get no chooser.
        if (!user.canEditProfilePicture || user.isLocked) return

        MultipleMediaChooserDialogFragment(
            getString(R.string.edit_profile_dialog_avatar_title),
            viewModel.hasAvatar,
            onUriSelected = { uri ->
                viewModel.setAvatarUri(uri?.toString() ?: "")
            }
        ).show(childFragmentManager, "ChangeAvatarFragment")
    }

    /**
     * Checks the alias and launches saving of the profile changes.
     */
    private fun launchSavingChanges() {
        // With nothing changed, saving just leaves edit mode.
        if (!viewModel.hasPendingChanges) {
            cancelEditing()
            return
        }

        // A blank alias stops the save and marks the field; the view model is not called.
        if (binding.aliasSection.profileEdit.text?.toString().isNullOrBlank()) {
            binding.aliasSection.profileEdit.error = getString(R.string.text_empty_error)
            return
        }

        closeSaveChangesDialog()

        saveProgressDialog = ProgressDialogFragment(R.string.edit_profile_saving).apply {
            // Not cancellable, so only closeSaveChangesDialog, run on completion or error, removes
            // it and clears the reference.
            isCancelable = false
        }
        saveProgressDialog?.show(childFragmentManager, "SavingProgressDialog")

        viewModel.saveChanges()

    }

    private fun closeSaveChangesDialog() {
        saveProgressDialog?.dismiss()
        saveProgressDialog = null
    }

    /**
     * Cancels the editing.
     */
    private fun cancelEditing() {
        // Does nothing while a save is running; the completion observer closes the dialog before
        // calling this.
        if (saveProgressDialog != null) return

        setEditing(false)
        // Pending changes are dropped, then showUserData resets the fields from the stored user.
        viewModel.cleanChangesAndReloadDefinitions()
        showUserData()
        setFragmentTitle(getTitle())
    }

    /**
     * Sets the visibility of the editing controls.
     *
     * @param isEditing Is the profile data editing?
     */
    private fun setEditing(isEditing: Boolean) {
        viewModel.isEditing = isEditing

        binding.run {
            // Selection views
            avatar.isEnabled = isEditing
            aliasSection.profileEdit.isEnabled = isEditing

            avatarEdit.isVisible = isEditing
            // Uses isNullOrBlank, so a whitespace-only alias or username stays hidden here.
            profileName.isVisible =
                !viewModel.isEditing && !viewModel.currentUser?.alias.isNullOrBlank()
            profileEmail.isVisible =
                !viewModel.isEditing && !viewModel.currentUser?.username.isNullOrBlank()
        }

        setFragmentTitle(getTitle())
        // Makes onPrepareMenu run again so the Edit and Save actions swap.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Both return the negation of checkClosing, so they return false only when the screen may
     * close.
     */
    override fun onBackPressed(): Boolean = !checkClosing()
    override fun onBackItemSelected(): Boolean = !checkClosing()

    private fun checkClosing(): Boolean {
        if (viewModel.isEditing) {
            // While saving, back presses never close the screen.
            if (saveProgressDialog != null) return false
            if (!viewModel.hasPendingChanges) return true
            // Takes focus off the alias field before the discard dialog opens.
            binding.root.requestFocus()

            showDiscardChangesDialog()
            return false
        }
        return true
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_edit_profile, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        val menuItemSave = menu.findItem(R.id.action_save)
        val menuItemEdit = menu.findItem(R.id.action_edit)

        val user = viewModel.currentUser
        // With no current user the screen counts as locked, hiding both actions.
        val locked = user?.isLocked ?: true

        menuItemSave.isVisible = !locked && viewModel.isEditing
        menuItemEdit.isVisible = !locked && !viewModel.isEditing
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.action_save -> {
            launchSavingChanges()
            true
        }
        R.id.action_edit -> {
            setEditing(true)
            // Runs after setEditing, so each edit session starts from a clean change set.
            viewModel.cleanChangesAndReloadDefinitions()
            true
        }
        else -> false
    }
}
