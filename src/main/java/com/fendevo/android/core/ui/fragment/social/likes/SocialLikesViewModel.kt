/*
 * Loads the likers of one social item when the view model is created and on each refresh, maps
 * every raw record to a row, and publishes the list through items.
 */
package com.fendevo.android.core.ui.fragment.social.likes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.social.SocialId
import com.fendevo.android.core.domain.social.SocialRepository
import com.fendevo.android.core.utils.isCancellation

class SocialLikesViewModel(
    private val repository: SocialRepository,
    private val mapper: SocialLikerRowMapper,
    private val socialId: SocialId
) : BaseViewModel(repository) {

    override val _isLoading = MutableLiveData<Boolean>(false)

    private val _items = MutableLiveData<List<SocialLikerRow>>()
    val items: LiveData<List<SocialLikerRow>> = _items

    init {
        // Loading starts during construction, so observers of items get data without calling
        // refresh first.
        refresh()
    }

    fun refresh() {
        jobLoading = viewModelScope.launchHandled {
            val raw = repository.loadLikers(socialId)
            // The posted list keeps the repository's order, with one row per raw record.
            _items.postValue(raw.map { mapper.mapTo(it) })
        }
        // Clear the loading job once it completes, unless it was cancelled
        jobLoading?.invokeOnCompletion {
            if (!it.isCancellation()) {
                jobLoading = null
            }
        }
    }
}
