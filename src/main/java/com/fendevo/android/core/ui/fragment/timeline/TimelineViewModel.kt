/*
 * Exposes whether any unread timeline item exists, as LiveData built from the repository's flow,
 * and runs markAllAsRead as the loading job. jobLoading is cleared when that job completes or
 * fails but kept when it is cancelled, the same rule TimelinePageViewModel applies.
 */
package com.fendevo.android.core.ui.fragment.timeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.timeline.TimelineRepository
import com.fendevo.android.core.utils.isCancellation

class TimelineViewModel(
    private val repository: TimelineRepository
) : BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    val isUnreadPresent: LiveData<Boolean> = repository.isUnreadPresent().asLiveData()

    fun markAllAsRead() {
        jobLoading = viewModelScope.launchHandled {
            repository.markAllAsRead()
        }
        jobLoading?.invokeOnCompletion {
            if (!it.isCancellation()) {
                jobLoading = null
            }
        }
    }
}
