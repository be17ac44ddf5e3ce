/*
 * The list comes from the repository's stream for one menu, with each entity mapped to a row,
 * while refresh, loadMore and syncFlags start repository calls in the view model scope. refresh
 * runs once at construction. loadMore is gated both by isMoreAvailable and by its own job, so at
 * most one page request is in flight.
 */
package com.fendevo.android.core.ui.fragment.item.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.message.MessageRepository
import com.fendevo.android.core.utils.isCancellation
import kotlinx.coroutines.Job

/** The messages of a menu. */
class MessageViewModel(
    private val repository: MessageRepository,
    private val mapper: MessageRowMapper,
    private val menuId: MenuId
) : BaseViewModel(repository) {

    val isMoreAvailable: LiveData<Boolean> = repository.isMoreAvailable().asLiveData()

    /**
     * Non-null while a page request runs. It is cleared on any completion, including failure or
     * cancellation, so the next loadMore can start.
     */
    private var jobLoadingMore: Job? = null

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    val items: LiveData<List<MessageRow>> = repository.messagesForMenu(menuId).map { list ->
        list.map { mapper.mapTo(it) }
    }

    init {
        refresh()
    }

    fun refresh() {
        jobLoading = viewModelScope.launchHandled {
            repository.loadMessages(menuId)
        }
        // A cancelled load leaves jobLoading set; any other completion clears it.
        jobLoading?.invokeOnCompletion { cause ->
            if (cause.isCancellation() == false) {
                jobLoading = null
            }
        }
    }

    fun syncFlags() {
        viewModelScope.launchIgnoreExceptions { repository.syncFlags(menuId) }
    }

    fun loadMore() {
        // Only one page is loaded at a time; null (nothing emitted yet) counts as no more pages.
        if (isMoreAvailable.value != true || jobLoadingMore != null) return
        jobLoadingMore = viewModelScope.launchHandled {
            repository.loadMessagesMore(menuId)
        }
        jobLoadingMore?.invokeOnCompletion { jobLoadingMore = null }
    }
}
