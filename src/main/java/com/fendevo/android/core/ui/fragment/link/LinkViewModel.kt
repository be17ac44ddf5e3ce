/*
 * Backs the link list of one menu. items and isMoreAvailable are read from the repository as
 * LiveData, while refresh, loadMore and updateFlags start coroutines that ask the repository to
 * fetch or change data. refresh runs once at construction and resets paging. loadMore keeps at
 * most one page job, cancelling any older one.
 */
package com.fendevo.android.core.ui.fragment.link

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.link.LinkRepository
import com.fendevo.android.core.utils.isCancellation

import kotlinx.coroutines.Job

class LinkViewModel(
    private val repository: LinkRepository,
    private val mapper: LinkRowMapper,
    private val menuId: MenuId
) : BaseViewModel(repository) {

    val isMoreAvailable: LiveData<Boolean> = repository.isMoreAvailable().asLiveData()

    private var jobLoadingMore: Job? = null
    private var currentPage: Int = 0

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Each time the repository emits, the whole list is mapped again, row by row, through the
     * mapper.
     */
    val items: LiveData<List<LinkRow>> = repository.linksForMenu(menuId).map { list ->
        list.map { mapper.mapTo(it) }
    }

    init {
        refresh()
    }

    private fun setJobLoadingMore(value: Job?) {
        // Cancelling here also stops a page load that is still running when a new one starts;
        // cancelling a finished job does nothing.
        jobLoadingMore?.cancel()
        jobLoadingMore = value
    }

    fun refresh() {
        currentPage = 0
        jobLoading = viewModelScope.launchHandled {
            repository.loadLinks(menuId)
        }
        // jobLoading is cleared once the load ends, unless isCancellation reports the cause as a
        // cancellation.
        jobLoading?.invokeOnCompletion { cause ->
            if (cause.isCancellation() == false) {
                jobLoading = null
            }
        }
    }

    fun loadMore() {
        // The value stays null until the repository first emits, so no page is asked for before it
        // reports more.
        if (isMoreAvailable.value != true) return
        setJobLoadingMore(viewModelScope.launchHandled {
            // The first loadMore asks for page 1, and refresh resets the counter to 0. The page
            // counts only once loaded, so a failed or cancelled load is asked again.
            repository.loadLinksMore(menuId, currentPage + 1)
            currentPage++
        })
        // A job replaced by a newer one may finish later; it then leaves the newer job alone.
        val job = jobLoadingMore
        job?.invokeOnCompletion {
            if (jobLoadingMore === job) setJobLoadingMore(null)
        }
    }

    fun updateFlags(itemId: Id, isFavourite: Boolean) {
        viewModelScope.launchIgnoreExceptions {
            // isOpened and isRead are always sent as true, so setting or clearing the favourite
            // also marks the item opened and read.
            repository.updateFlags(
                menuId = menuId,
                itemId = itemId,
                isOpened = true,
                isRead = true,
                isFavourite = isFavourite
            )
        }
    }
}
