/*
 * Shows the social items of one item for one social type, mapped to rows from the repository's
 * stream. refresh reloads from the start and cancels a running page load. loadMore asks for the
 * next page only when more is available and no load runs. Likes, deletions and replies are single
 * repository calls whose results reach the list through the same stream.
 */
package com.fendevo.android.core.ui.fragment.social.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.social.SocialRepository
import com.fendevo.android.core.utils.isCancellation

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map

class SocialListViewModel(
    private val repository: SocialRepository,
    private val mapper: SocialRowMapper,
    private val socialType: SocialType,
    private val itemId: Id,
) : BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    val items: LiveData<List<SocialRow>> =
        repository.socialItems(itemId).map { list -> list.map { mapper.mapTo(it) } }.asLiveData()

    val isMoreAvailable: LiveData<Boolean> = repository.isMoreAvailable().asLiveData()

    private var jobLoadingMore: Job? = null
    // Page 0 is loaded by refresh, so the first loadMore asks for page 1.
    private var currentPage = 0

    init {
        refresh()
    }

    fun refresh() {
        jobLoadingMore?.cancel()
        currentPage = 0
        jobLoading = viewModelScope.launchHandled {
            repository.loadSocialItems(socialType, itemId)
        }
        jobLoading?.invokeOnCompletion {
            if (!it.isCancellation()) {
                jobLoading = null
            }
        }
    }

    fun loadMore() {
        // Nothing more to load, or a page is already on its way.
        if (isMoreAvailable.value != true || jobLoadingMore != null || jobLoading != null) return
        jobLoadingMore = viewModelScope.launchHandled {
            repository.loadMoreSocialItems(socialType, itemId, currentPage + 1)
            // Incremented only after the page request returns, so a failed page is requested again
            // on the next call.
            currentPage += 1
        }
        jobLoadingMore?.invokeOnCompletion {
            jobLoadingMore = null
        }
    }

    fun toggleLike(row: SocialRow) {
        viewModelScope.launchHandled {
            repository.toggleLike(row.id, row.isLiked)
        }
    }

    fun deleteItem(row: SocialRow) {
        viewModelScope.launchHandled {
            repository.deleteSocialItem(socialType, itemId, row.id)
        }
    }

    fun deleteReply(row: SocialRow) {
        viewModelScope.launchHandled {
            // Replies are deleted by parent id and reply id, not through socialType and itemId as
            // top-level items are.
            repository.deleteReply(row.parentId, row.id)
        }
    }

    fun postReply(text: String, socialId: Id) {
        viewModelScope.launchHandled {
            // socialId names the item replied to, which need not be itemId.
            repository.postReply(socialId, text)
        }
    }
}
