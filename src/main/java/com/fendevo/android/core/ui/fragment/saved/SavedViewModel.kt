/*
 * Lists saved items across the given menus and models, with a search query and page-wise loading.
 * The repository's item stream is combined with a local set of removed keys and passed through
 * SavedMappingCollector before reaching items. refresh and loadMore only ask the repository to
 * fetch, and results arrive through that stream. refresh resets the page counter and cancels any
 * running loadMore, and loadMore only continues the query last refreshed.
 */
package com.fendevo.android.core.ui.fragment.saved

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.saved.SavedRepository
import com.fendevo.android.core.domain.utility.ChangedFavourite
import com.fendevo.android.core.utils.isCancellation

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class SavedViewModel(
    private val repository: SavedRepository,
    val mapper: SavedRowMapper,
    private val menuIds: List<MenuId>,
    private val models: List<String>,
) : BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    // Items unfavourited on their detail screen leave the list.
    private val removed = MutableStateFlow(emptySet<Pair<MenuId, Id>>())

    /**
     * The unchecked cast assumes SavedMappingCollector emits lists of SavedRow.
     */
    @Suppress("UNCHECKED_CAST")
    val items: LiveData<List<SavedRow>> =
        flow<List<Any>> {
            repository.items().combine(removed) { list, removed ->
                list.filter { (it.menuId to it.id) !in removed }
            }.collect(SavedMappingCollector(this, this@SavedViewModel))
        }.asLiveData() as LiveData<List<SavedRow>>

    val isMoreAvailable: LiveData<Boolean> = repository.isMoreAvailable().asLiveData()

    private var jobLoadingMore: Job? = null
    /**
     * Page 0 comes from refresh. The counter only rises after a loadMore request returns without
     * throwing, so a failed page is asked for again next time.
     */
    private var currentPage = 0
    private var currentQuery = ""

    init {
        refresh("")
    }

    fun refresh(searchQuery: String) {
        jobLoadingMore?.cancel()
        currentQuery = searchQuery
        currentPage = 0
        jobLoading = viewModelScope.launchHandled {
            repository.loadSaved(searchQuery, 0, models, menuIds)
        }
        jobLoading?.invokeOnCompletion {
            if (!it.isCancellation()) {
                jobLoading = null
            }
        }
    }

    fun loadMore(searchQuery: String) {
        // A loadMore for a query other than the last refreshed one is dropped, so pages of two
        // queries never mix.
        if (searchQuery != currentQuery) return
        if (isMoreAvailable.value != true || jobLoading != null || jobLoadingMore != null) return
        jobLoadingMore = viewModelScope.launchHandled {
            repository.loadSaved(searchQuery, currentPage + 1, models, menuIds)
            currentPage += 1
        }
        jobLoadingMore?.invokeOnCompletion {
            jobLoadingMore = null
        }
    }

    fun updateFlags(menuId: MenuId, searchResultId: Id, isFavourite: Boolean) {
        viewModelScope.launchHandled {
            repository.updateFlags(menuId, searchResultId, isFavourite)
        }
    }

    fun updateLocalFavourites(changed: ChangedFavourite) {
        val key = changed.menuId to changed.id
        // Favouriting again takes the key out of the removed set, so the item reappears.
        removed.value = if (changed.isFavourite) removed.value - key else removed.value + key
        repository.updateLocalFavourite(changed.menuId, changed.id, changed.isFavourite)
    }
}
