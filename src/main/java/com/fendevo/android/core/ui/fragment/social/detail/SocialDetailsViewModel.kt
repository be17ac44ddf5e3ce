/*
 * Exposes one social item, its reply paging and its actions to the UI. The repository's item list
 * flows through SocialDetailsItemFlow, whose collector picks the entity with socialId, updates
 * isMoreAvailable, maps it to a row and marks it read, or else asks the repository to reload it
 * and emits null. The loading flags are posted from that flow and from the paging and deletion
 * jobs. Actions only call repositories, and the row reaches the UI only through a new emission of
 * socialItems().
 */
package com.fendevo.android.core.ui.fragment.social.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.social.SocialEntity
import com.fendevo.android.core.domain.social.SocialRepository
import com.fendevo.android.core.domain.timeline.TimelineRepository
import com.fendevo.android.core.ui.fragment.social.list.SocialRow
import com.fendevo.android.core.ui.fragment.social.list.SocialRowMapper
import com.fendevo.android.core.utils.isCancellation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class SocialDetailsViewModel(
    private val repository: SocialRepository,
    private val timelineRepository: TimelineRepository,
    internal val mapper: SocialRowMapper,
    private val socialType: SocialType,
    private val itemId: Id,
    internal val socialId: Id,
) : BaseViewModel(repository) {

    /**
     * Set by SocialDetailsItemCollector to whether the reply count exceeds the loaded replies; for
     * example, 10 replies with 4 loaded gives true. loadMore does nothing while it is false.
     */
    internal var isMoreAvailable = false
    private var jobLoadingMore: Job? = null
    /**
     * Index of the last loaded reply page; starting at -1 makes the first loadMore request page 0.
     */
    private var currentPage = -1
    override val _isLoading = MutableLiveData(true)
    private val _isLoadingMore = MutableLiveData(false)
    val isLoadingMore: LiveData<Boolean> = _isLoadingMore
    private val _isDeleted = MutableLiveData(false)
    val isDeleted: LiveData<Boolean> = _isDeleted
    private var firstTimeLoad = true


    internal suspend fun refreshItem() {
        repository.loadSocialItem(socialType, itemId, socialId)
    }

    val item: LiveData<SocialRow?> =
        SocialDetailsItemFlow(
            repository.socialItems().onEach {
                // Only the first emitted list turns loading on; the flag keeps later lists from
                // showing it again.
                if (firstTimeLoad) {
                    _isLoading.postValue(true)
                    firstTimeLoad = false
                }
            }, this
        ).onEach {
            // Runs after every collector emission, including a null one that started a reload, so
            // loading also ends while the item is missing.
            _isLoading.postValue(false)
        }
            .flowOn(Dispatchers.IO)
            .catch { e ->
                viewModelScope.launchHandled { throw e }
            }
            .asLiveData(context = Dispatchers.Main)


    /**
     * Each new job cancels the one before, so at most one reply load runs; the flag is true while
     * a job is held.
     */
    private fun setJobLoadingMore(job: Job?) {
        jobLoadingMore?.cancel()
        _isLoadingMore.postValue(job != null)
        jobLoadingMore = job
    }

    fun loadMore() {
        setJobLoadingMore(
            viewModelScope.launchHandled {
                if (!isMoreAvailable)
                    return@launchHandled
                // The page counts only once loaded, so a load cancelled by a newer one is asked again.
                repository.loadReplies(socialId, currentPage + 1)
                currentPage += 1
            }
        )
        // A job cancelled by a newer one must not clear the field, which by then holds the newer
        // job.
        jobLoadingMore?.invokeOnCompletion {
            if (!it.isCancellation()) {
                setJobLoadingMore(null)
            }
        }
    }

    fun deleteItem(itemRow: SocialRow) {
        jobLoading =
            viewModelScope.launchHandled {
                repository.deleteSocialItem(socialType, itemId, itemRow.id)
                timelineRepository.removeItem(itemRow.id)
                _isDeleted.postValue(true)
            }
        // The same guard as in loadMore: only a deletion that finished or failed clears
        // jobLoading.
        jobLoading?.invokeOnCompletion {
            if (!it.isCancellation()) {
                jobLoading = null
            }
        }
    }

    fun deleteReply(itemRow: SocialRow) {
        viewModelScope.launchHandled {
            repository.deleteReply(itemRow.parentId, itemRow.id)
        }
    }

    fun toggleLike(itemRow: SocialRow) {
        viewModelScope.launchHandled {
            repository.toggleLike(itemRow.id, itemRow.isLiked)
        }
    }

    internal fun readSocial(itemRow: SocialRow) {
        // Rows already read make no repository calls.
        if (itemRow.isRead) return
        viewModelScope.launchIgnoreExceptions {
            repository.readSocial(itemRow.id)
            timelineRepository.markAsRead(itemRow.id)
        }
    }

    fun postReply(text: String, socialId: Id) {
        viewModelScope.launchHandled {
            repository.postReply(socialId, text)
        }
    }

    // Maps the list of social items to the row of the shown item.
    internal class SocialDetailsItemFlow(
        private val delegate: Flow<List<SocialEntity>>,
        private val viewModel: SocialDetailsViewModel,
    ) : Flow<SocialRow?> {
        /**
         * Each collection builds a new collector over the same view model, so socialId and
         * isMoreAvailable are shared through it.
         */
        override suspend fun collect(collector: FlowCollector<SocialRow?>) {
            delegate.collect(SocialDetailsItemCollector(collector, viewModel))
        }
    }
}
