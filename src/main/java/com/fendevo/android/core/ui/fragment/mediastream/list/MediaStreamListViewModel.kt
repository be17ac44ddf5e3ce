/*
 * Drives the media stream list of one menu, with an optional hashtag filter held in a StateFlow.
 * items follows the repository's stream for the current filter and maps each entity to a row.
 * refresh, loadMore and loadNewerItems only ask the repository to fetch, and their results arrive
 * through that stream. refresh cancels a running loadMore, and loadMore waits until no load runs.
 * Likes, deletions and like syncs pass isFiltered so the repository edits the matching list.
 */
package com.fendevo.android.core.ui.fragment.mediastream.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository
import com.fendevo.android.core.utils.isCancellation

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

// removeFilter returns to the filter given at creation (a hashtag, or null for the whole stream).
@OptIn(ExperimentalCoroutinesApi::class)
class MediaStreamListViewModel(
    private val repository: MediaStreamRepository,
    private val mapper: MediaItemRowMapper,
    private val menuId: MenuId,
    private val initialFilter: String?,
) : BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    private val filter = MutableStateFlow(initialFilter)

    val filterOrNull: String? get() = filter.value
    /**
     * Both null and an empty string count as unfiltered.
     */
    private val isFiltered: Boolean get() = !filter.value.isNullOrEmpty()

    /**
     * True only after the filter has moved away from the one given at creation, so removeFilter
     * would change something.
     */
    val canCleanFilter: Boolean get() = filter.value != initialFilter

    /**
     * flatMapLatest drops the previous filter's stream on every change, so rows of an old filter
     * never reach the list; a null list becomes empty.
     */
    val items: LiveData<List<MediaItemRow>> =
        filter.flatMapLatest { repository.mediaItemsForMenu(menuId, it) }
            .map { list -> list.orEmpty().map { mapper.mapTo(it) } }
            .asLiveData()

    val isMoreAvailable: LiveData<Boolean> = repository.isMoreAvailable().asLiveData()

    private var jobLoadingMore: Job? = null

    init {
        refresh()
    }

    fun refresh() {
        jobLoadingMore?.cancel()
        jobLoading = viewModelScope.launchHandled {
            repository.loadOlderItems(menuId, null, filter.value)
        }
        jobLoading?.invokeOnCompletion {
            if (!it.isCancellation()) {
                jobLoading = null
            }
        }
    }

    // Fills the first gap left by a newer page, or else loads the items before the oldest one.
    fun loadMore() {
        if (jobLoading != null || jobLoadingMore != null) return
        val list = items.value.orEmpty().map { it.content }
        // dropLast(1) guarantees list[gapIndex + 1] exists. With items A, B, C and B marked
        // isMoreAvailable, gapIndex is 1 and the gap between B and C is loaded. A mark on the last
        // item C is ignored here, and the global isMoreAvailable decides instead.
        val gapIndex = list.dropLast(1).indexOfFirst { it.isMoreAvailable }
        if (gapIndex < 0 && isMoreAvailable.value != true) return
        val currentFilter = filter.value
        jobLoadingMore = viewModelScope.launchHandled {
            if (gapIndex >= 0) {
                repository.loadGapBetweenItems(menuId, list[gapIndex], list[gapIndex + 1], currentFilter)
            } else {
                repository.loadOlderItems(menuId, list.lastOrNull(), currentFilter)
            }
        }
        jobLoadingMore?.invokeOnCompletion {
            jobLoadingMore = null
        }
    }

    fun loadNewerItems() {
        viewModelScope.launchHandled {
            // Uses the first row as the anchor; with an empty list it passes null.
            repository.loadNewerItems(menuId, items.value?.firstOrNull()?.content, filter.value)
        }
    }

    fun toggleLike(row: MediaItemRow) {
        viewModelScope.launchHandled {
            repository.toggleLikeMediaItem(row.content, isFiltered)
        }
    }

    fun deleteItem(row: MediaItemRow) {
        viewModelScope.launchHandled {
            repository.deleteMediaItem(row.content, isFiltered)
        }
    }

    fun syncItemsLikes(rows: List<MediaItemRow>) {
        if (rows.isEmpty()) return
        viewModelScope.launchIgnoreExceptions {
            repository.syncLikesForItems(menuId, rows.map { it.content }, isFiltered)
        }
    }

    fun setFilter(tag: String) {
        if (tag == filter.value) return
        changeFilter(tag)
    }

    fun removeFilter() {
        changeFilter(initialFilter)
    }

    // The filtered list is shared by all filters; the whole stream stays cached and needs no reload.
    private fun changeFilter(value: String?) {
        repository.setNotFilteredData()
        filter.value = value
        if (isFiltered) {
            refresh()
        }
    }
}
