/*
 * Loads the events of one menu, exposes them as rows and fetches further pages on demand. Creation
 * starts a refresh. items follows the repository's stored events, so results from both refresh and
 * loadMore appear there, and isMoreAvailable mirrors the repository's flag.
 */
package com.fendevo.android.core.ui.fragment.item.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.event.EventRepository
import com.fendevo.android.core.utils.isCancellation
import kotlinx.coroutines.Job

/** The events of a menu, paged by page number like LinkViewModel. */
class EventViewModel(
    private val repository: EventRepository,
    private val mapper: EventRowMapper,
    private val menuId: MenuId
) : BaseViewModel(repository) {

    val isMoreAvailable: LiveData<Boolean> = repository.isMoreAvailable().asLiveData()

    private var jobLoadingMore: Job? = null
    private var currentPage: Int = 0

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Every emission of the repository list is mapped again in full.
     */
    val items: LiveData<List<EventRow>> = repository.eventsForMenu(menuId).map { list ->
        list.map { mapper.mapTo(it) }
    }

    init {
        refresh()
    }

    fun refresh() {
        // Resets paging, so the next loadMore asks for page 1.
        currentPage = 0
        jobLoading = viewModelScope.launchHandled {
            repository.loadEvents(menuId)
        }
        // jobLoading is cleared only when isCancellation() on the completion cause gives false;
        // any other result leaves the reference set.
        jobLoading?.invokeOnCompletion { cause ->
            if (cause.isCancellation() == false) {
                jobLoading = null
            }
        }
    }

    fun syncFlags() {
        // Uses launchIgnoreExceptions, not launchHandled as the loads do.
        viewModelScope.launchIgnoreExceptions { repository.syncFlags(menuId) }
    }

    fun loadMore() {
        // Only one page is loaded at a time; null (nothing emitted yet) counts as no more pages.
        if (isMoreAvailable.value != true || jobLoadingMore != null) return
        jobLoadingMore = viewModelScope.launchHandled {
            // The page counter rises before the request, so after a refresh successive calls ask
            // for pages 1, 2 and 3 in turn.
            currentPage++
            repository.loadEventsMore(menuId, currentPage)
        }
        jobLoadingMore?.invokeOnCompletion { jobLoadingMore = null }
    }
}
