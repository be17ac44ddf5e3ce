/*
 * Runs a paged search and exposes the results as rows. The repository's result stream goes through
 * SearchResultRowCollector and is combined with the current query, so a blank query shows an empty
 * list whatever the repository still holds. refresh sets the query, resets paging and starts page
 * 0, and loadMore fetches the next page only for that same query.
 */
package com.fendevo.android.core.ui.fragment.searchresult

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.search.SearchRepository
import com.fendevo.android.core.domain.utility.ChangedFavourite
import com.fendevo.android.core.utils.isCancellation

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

// Searches the given menus (all when empty) for the given models; an empty query shows nothing.
class SearchViewModel(
    private val repository: SearchRepository,
    val mapper: SearchRowMapper,
    private val menuIds: List<MenuId>,
    private val models: List<String>,
) : BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Kept in a StateFlow so that a change of query alone re-runs the combine below.
     */
    private val query = MutableStateFlow("")

    // Results seen as favourites on this screen keep their bookmark.
    private val initialFavourites = mutableSetOf<Pair<MenuId, Id>>()

    @Suppress("UNCHECKED_CAST")
    val items: LiveData<List<SearchRow>> =
        flow<Any?> { repository.items().collect(SearchResultRowCollector(this, this@SearchViewModel)) }
            .combine(query) { rows, query ->
                if (query.isBlank()) emptyList() else (rows as List<SearchRow>).map { row ->
                    val key = row.menuId to row.id
                    // The set only grows, so a row unfavourited after being seen keeps
                    // isInitiallyFav true. For example, a row first seen with isFavourite true and
                    // later false still maps to isInitiallyFav true.
                    if (row.isFavourite) initialFavourites.add(key)
                    row.copy(isInitiallyFav = key in initialFavourites)
                }
            }.asLiveData()

    val isMoreAvailable: LiveData<Boolean> = repository.isMoreAvailable().asLiveData()

    private var jobLoadingMore: Job? = null
    private var currentPage = 0

    fun refresh(query: String) {
        jobLoadingMore?.cancel()
        this.query.value = query
        currentPage = 0
        if (query.isBlank()) {
            // A blank query starts no request, so the loading flag is cleared here directly.
            _isLoading.value = false
            return
        }
        jobLoading = viewModelScope.launchHandled {
            repository.loadSearch(query, 0, models, menuIds)
        }
        jobLoading?.invokeOnCompletion {
            if (!it.isCancellation()) {
                jobLoading = null
            }
        }
    }

    fun loadMore(query: String) {
        if (query.isBlank() || query != this.query.value) return
        if (isMoreAvailable.value != true || jobLoading != null || jobLoadingMore != null) return
        jobLoadingMore = viewModelScope.launchHandled {
            repository.loadSearch(query, currentPage + 1, models, menuIds)
            // The page counter moves only after the request returns, so a failed page is requested
            // again.
            currentPage += 1
        }
        jobLoadingMore?.invokeOnCompletion {
            jobLoadingMore = null
        }
    }

    fun updateFlags(menuId: MenuId, id: Id, isFavourite: Boolean) {
        viewModelScope.launchHandled {
            repository.updateFlags(menuId, id, isFavourite)
        }
    }

    fun updateLocalFavourites(changed: ChangedFavourite) {
        // Only the repository copy is changed; the rows reach the list again through the items
        // stream.
        repository.updateLocalFavourite(changed.menuId, changed.id, changed.isFavourite)
    }
}
