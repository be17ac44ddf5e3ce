/*
 * Serves one timeline page, all items or unread only, chosen by isUnread at construction. Items
 * and the more-available flag are repository flows turned into LiveData, so every load only writes
 * to the repository and the rows follow. jobLoading tracks the first load and refreshes, and
 * jobLoadingMore tracks the paging request; loadMore starts only when neither is running.
 */
package com.fendevo.android.core.ui.fragment.timeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.timeline.TimelineRepository
import com.fendevo.android.core.utils.isCancellation

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map

class TimelinePageViewModel(
    private val repository: TimelineRepository,
    private val mapper: TimelineRowMapper,
    private val isUnread: Boolean
) : BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    val items: LiveData<List<TimelineRow>> =
        repository.items(isUnread).map { list -> list.map { mapper.mapTo(it) } }.asLiveData()

    val isMoreAvailable: LiveData<Boolean> =
        (if (isUnread) repository.isMoreAvailableUnread() else repository.isMoreAvailableAll()).asLiveData()

    /**
     * Kept apart from jobLoading so that refresh can cancel a page request without touching its
     * own job.
     */
    private var jobLoadingMore: Job? = null

    init {
        // Items already held by the repository are shown without a new request.
        jobLoading = viewModelScope.launchHandled {
            repository.preloadTimeline(isUnread)
        }
        clearJobLoadingOnCompletion()
    }

    fun refresh() {
        jobLoadingMore?.cancel()
        jobLoading = viewModelScope.launchHandled {
            repository.refreshTimeline(isUnread)
        }
        clearJobLoadingOnCompletion()
    }

    fun loadMore() {
        // A flag not yet emitted (null) counts as no more items.
        if (isMoreAvailable.value != true || jobLoading != null || jobLoadingMore != null) return
        jobLoadingMore = viewModelScope.launchHandled {
            repository.loadTimelineMore(isUnread)
        }
        jobLoadingMore?.invokeOnCompletion {
            jobLoadingMore = null
        }
    }

    fun markAsRead(row: TimelineRow) {
        viewModelScope.launchIgnoreExceptions {
            repository.markAsRead(row.id)
        }
    }

    private fun clearJobLoadingOnCompletion() {
        jobLoading?.invokeOnCompletion {
            // A cancelled job leaves the field set; only a normal or failed end clears it.
            if (!it.isCancellation()) {
                jobLoading = null
            }
        }
    }
}
