/*
 * Loads the likers of one item in one menu through the repository and maps each to a list row
 * posted to items. Loading starts when the view model is made and again on each refresh.
 */
package com.fendevo.android.core.ui.fragment.mediastream.likers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository

internal class MediaItemLikersViewModel(
  private val repository: MediaStreamRepository,
  private val mapper: MediaItemLikersRowMapper,
  private val menuId: MenuId,
  private val itemId: Id
) : BaseViewModel(repository) {

  override val _isLoading = MutableLiveData<Boolean>(false)
  val items: MutableLiveData<List<MediaItemUserRow>> = MutableLiveData()

  init {
    refresh()
  }

  fun refresh() {
    jobLoading = viewModelScope.launchHandled {
      val data = repository.loadLikersForItem(menuId, itemId)
      // A null result becomes an empty list, so observers still get a value and the empty view can
      // show.
      items.postValue(data.orEmpty().map { mapper.mapTo(it) })
    }
    // The job reference is cleared once the job ends, whether it completes, fails or is cancelled.
    jobLoading?.invokeOnCompletion {
      jobLoading = null
    }
  }


}
