/*
 * Keeps the state of a post being composed for one item: text, an attachment list capped by an
 * integer resource, and the entity returned once posting succeeds. Attachments sit in a StateFlow
 * exposed as LiveData. Every change replaces the whole list rather than mutating it.
 */
package com.fendevo.android.core.ui.fragment.social.post

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.social.SocialEntity
import com.fendevo.android.core.domain.social.SocialRepository
import com.fendevo.android.core.domain.user.UserEntity
import com.fendevo.android.core.domain.user.UserRepository
import com.fendevo.android.core.utils.isCancellation
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Screen state for composing a post on one item; its creator supplies the type and item id the
 * post is sent to.
 */
class SocialPostViewModel(
    private val repository: SocialRepository,
    private val userRepository: UserRepository,
    private val socialType: SocialType,
    private val itemId: Id
) :
    BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    var composeText: String = ""

    private val cacheUris = MutableStateFlow<List<Uri>>(mutableListOf())
    val attachmentUris: LiveData<List<Uri>> = cacheUris.asLiveData()

    private val _maxItemsReached = MutableLiveData<Boolean>()
    val maxItemsReached: LiveData<Boolean> = _maxItemsReached

    private val _postedItem: MutableLiveData<SocialEntity> = MutableLiveData<SocialEntity>()
    val postedItem: LiveData<SocialEntity> = _postedItem

    val currentUser: UserEntity? get() = userRepository.getUser()

    /**
     * True when there is any text, even whitespace only, or at least one attachment.
     */
    val hasContent: Boolean
        get() = composeText.isNotEmpty() || cacheUris.value.isNotEmpty()

    fun postItem() {
        // The new job replaces jobLoading, and the entity the repository returns goes to
        // postedItem.
        jobLoading = viewModelScope.launchHandled {
            val result = repository.postSocialItem(socialType, itemId, composeText, cacheUris.value)
            _postedItem.postValue(result)
        }

        // jobLoading is cleared when the job finishes, unless isCancellation flags the completion
        // cause.
        jobLoading?.invokeOnCompletion {
            if (!it.isCancellation()) {
                jobLoading = null
            }
        }
    }

    fun addImageUris(uris: List<Uri>) {
        val updatedUris = mutableListOf<Uri>()
        updatedUris.addAll(cacheUris.value)
        updatedUris.addAll(uris)

        val maxItems = LibraryApp.getCurrent().resources.getInteger(R.integer.Integer_Social_Post_MaxAttachments)

        // The flag is set before trimming, so it reports the overflow. Example: with a limit of 4,
        // three held and two added make 5, so the flag is true and the loop drops the last added
        // URI, leaving four.
        _maxItemsReached.postValue(updatedUris.size > maxItems)

        while (updatedUris.size > maxItems) {
            updatedUris.removeLastOrNull()
        }

        cacheUris.value = updatedUris
    }

    fun removeAttachment(pos: Int) {
        val updatedUris = mutableListOf<Uri>()
        updatedUris.addAll(cacheUris.value)
        // pos must be an index into the current list, or removeAt throws and the stored list is
        // left unchanged.
        updatedUris.removeAt(pos)
        cacheUris.value = updatedUris
    }

    /**
     * Resets the flag so an observer that attaches later receives false rather than the last
     * overflow.
     */
    fun cleanMaxItemsReached() {
        _maxItemsReached.postValue(false)
    }

    internal class Factory(
        private val repository: SocialRepository,
        private val userRepository: UserRepository,
        private val socialType: SocialType,
        private val itemId: Id
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a SocialPostViewModel from the four values given to
         * the factory.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SocialPostViewModel(repository, userRepository, socialType, itemId) as T
    }
}
