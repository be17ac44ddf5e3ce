/*
 * Holds the profile-edit state, which is an avatar URI plus a map of changed extra fields, and
 * saves it through UserRepository. On creation and on every reset, it loads contact definitions,
 * maps them to rows and builds ExtraEditRow entries from the current user's extra values. Each
 * row's watcher gets the same pendingChanges map. saveChanges deletes or uploads the avatar when
 * it differs from the stored picture hash, sends pendingChanges when it is non-empty, then posts
 * isEditingDone. Both loading and saving store their job in jobLoading.
 */
package com.fendevo.android.core.ui.fragment.settings.edit

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.contact.ContactRepository
import com.fendevo.android.core.domain.user.UserEntity
import com.fendevo.android.core.domain.user.UserRepository
import com.fendevo.android.core.ui.fragment.extras.contact.ContactDefinitionRow
import com.fendevo.android.core.ui.fragment.extras.contact.ContactDefinitionRowMapper
import com.fendevo.android.core.utils.isCancellation

class EditProfileViewModel internal constructor(
    private val userRepository: UserRepository,
    private val contactRepository: ContactRepository,
    private val definitionMapper: ContactDefinitionRowMapper
) : BaseViewModel() {

    override val _isLoading = MutableLiveData(false)

    /**
     * Maps a field key to its new value; the same instance is passed to every row's
     * ExtrasTextWatcher, so it is only cleared, never replaced.
     */
    val pendingChanges = HashMap<String, String>()

    private val _avatarUri = MutableLiveData("")
    val avatarUri: LiveData<String> = _avatarUri
    val currentUser: UserEntity? get() = userRepository.getUser()
    val hasAvatar: Boolean get() = avatarUriValue.isNotEmpty()
    /**
     * Compares against the stored hash, so with no user the stored side is null and even an empty
     * avatar "" counts as a pending change.
     */
    val hasPendingChanges: Boolean get() = avatarUriValue != currentUser?.profilePictureHash || pendingChanges.isNotEmpty()
    /**
     * A null LiveData value reads as "", which makes hasAvatar false.
     */
    private val avatarUriValue: String get() = _avatarUri.value.orEmpty()

    private val _isEditingDone = MutableLiveData(false)
    val isEditingDone: LiveData<Boolean> = _isEditingDone

    private val _extraRowList = MutableLiveData<List<ExtraEditRow>>()
    val extraRowList: LiveData<List<ExtraEditRow>> = _extraRowList

    /**
     * Read only while rows are built, so a change takes effect on the next
     * cleanChangesAndReloadDefinitions.
     */
    var isEditing: Boolean = false

    init {
        loadDefinitions()
    }

    fun cleanChangesAndReloadDefinitions() {
        pendingChanges.clear()
        // Restores the stored hash so the avatar part of hasPendingChanges turns false once the
        // posted value lands.
        _avatarUri.postValue(currentUser?.profilePictureHash)
        loadDefinitions()
    }

    fun setAvatarUri(uri: String) {
        _avatarUri.postValue(uri)
    }

    private fun loadDefinitions() {
        jobLoading = viewModelScope.launchHandled {
            val contactDefRows = contactRepository.definitions().map { definitionMapper.mapTo(it) }
            // Builds rows from the current isEditing and user at the moment the definitions
            // arrive.
            val extraEditRows = getEditRows(contactDefRows)

            _extraRowList.postValue(extraEditRows)
        }
        // If the job has already finished, this handler runs at once. It clears only its own job,
        // so a save started meanwhile keeps its reference.
        jobLoading?.let { job -> job.invokeOnCompletion { if (jobLoading === job) jobLoading = null } }
    }

    fun saveChanges() {
        jobLoading = viewModelScope.launchHandled {
            // An empty URI means the avatar was removed, so the picture is deleted; any other
            // value is parsed and uploaded.
            if (avatarUriValue != currentUser?.profilePictureHash) {
                if (avatarUriValue.isEmpty())
                    userRepository.deletePicture()
                else
                    userRepository.postPicture(Uri.parse(avatarUriValue))
            }
            if (pendingChanges.isNotEmpty())
                userRepository.updateUser(pendingChanges)

            _isEditingDone.postValue(true)
        }
        // a cancelled save keeps its job reference
        jobLoading?.invokeOnCompletion {
            if (!it.isCancellation()) jobLoading = null
        }
    }

    private fun getEditRows(extraDefinitions: List<ContactDefinitionRow>): List<ExtraEditRow> {
        // Without a user no rows are produced, even when definitions exist.
        val user = currentUser ?: return listOf()
        val rows = when {
            // Outside edit mode every definition is shown read-only.
            isEditing.not() -> extraDefinitions
            user.isLocked -> listOf() // fields are locked so no extra editing is needed
            else -> extraDefinitions.filter { it.isWritable }
        }
        return rows.map {
            // A missing extra value is shown as empty text, and the watcher starts from that same
            // value.
            val extraValue = user.extraForKey(it.key).orEmpty()
            ExtraEditRow(extraValue, isEditing, it, ExtrasTextWatcher(it.key, extraValue, pendingChanges))
        }
    }
}
