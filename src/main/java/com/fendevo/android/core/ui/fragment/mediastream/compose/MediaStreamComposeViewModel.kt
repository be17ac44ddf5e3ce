/*
 * Holds the draft of a new media stream post: free text, plus an image URI kept in LiveData so the
 * screen can observe it. postItem sends both to the repository and publishes the created item
 * through postedItem.
 */
package com.fendevo.android.core.ui.fragment.mediastream.compose

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaItemEntity
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository
import com.fendevo.android.core.utils.isCancellation

class MediaStreamComposeViewModel(
    private val repository: MediaStreamRepository,
    private val menuId: MenuId,
) : BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    var composeText: String = ""

    private val _composeUri = MutableLiveData<Uri?>()
    val composeUri: LiveData<Uri?> = _composeUri

    /**
     * Backed by _composeUri, so setting it updates composeUri observers. The setter uses setValue
     * and must be called on the main thread.
     */
    var imageUri: Uri?
        get() = _composeUri.value
        set(value) {
            _composeUri.value = value
        }

    private val _postedItem = MutableLiveData<MediaItemEntity>()
    val postedItem: LiveData<MediaItemEntity> = _postedItem

    // An item is only posted with an image; the text is optional.
    val hasContent: Boolean
        get() = imageUri != null

    fun postItem() {
        val uri = imageUri ?: return
        // A post already in flight makes further calls return without posting twice.
        if (jobLoading != null) return
        jobLoading = viewModelScope.launchHandled {
            // A null result from the repository posts nothing.
            repository.postMediaItem(menuId, composeText, uri)?.let { _postedItem.postValue(it) }
        }
        jobLoading?.invokeOnCompletion {
            if (!it.isCancellation()) {
                jobLoading = null
            }
        }
    }
}
