/*
 * Loads one media item for a menu and item id, maps it into a MediaItemRow and publishes it
 * through item, while separately fetching the menu row. Construction starts both loads, each in
 * its own coroutine from launchHandled, so they can finish in either order. refresh tracks its
 * coroutine in jobLoading, and toggleLike replaces the shown item with whatever entity the
 * repository returns after toggling.
 */
package com.fendevo.android.core.ui.fragment.mediastream.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository
import com.fendevo.android.core.domain.menu.MenuRepository
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaItemRow
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaItemRowMapper
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.isCancellation

internal class MediaStreamDetailsViewModel(
        private val repository: MediaStreamRepository,
    private val menuRepository: MenuRepository,
        private val mapper: MediaItemRowMapper,
        private val menuId: MenuId,
        private val itemId: Id,
) : BaseViewModel(repository) {

    /**
     * Stays null until fetchMenu finds an entity or setMenu is called, and fetchMenu sets it back
     * to null when the repository returns no menu.
     */
    private var menu: MenuRow? = null
    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _item = MutableLiveData<MediaItemRow>()
    val item: LiveData<MediaItemRow> = _item

    init {
        refresh()
        fetchMenu()
    }

    fun getMenu(): MenuRow? = menu
    fun setMenu(menu: MenuRow?) {
        this.menu = menu
    }

    private fun fetchMenu() {
        viewModelScope.launchHandled {
            val entity = menuRepository.menu(menuId.value)
            menu = entity?.let { MenuRow.fromEntity(it) }
        }
    }

    fun refresh() {
        jobLoading = viewModelScope.launchHandled {
            // A null entity ends the coroutine without posting, so item keeps its previous value,
            // or has none on the first load.
            val entity = repository.loadMediaItem(menuId, itemId) ?: return@launchHandled
            // postValue is used because it may be called from any thread, unlike setValue.
            _item.postValue(mapper.mapTo(entity))
        }
        // Clears the loading job once it finishes without being cancelled
        jobLoading?.invokeOnCompletion { error ->
            if (!error.isCancellation()) {
                jobLoading = null
            }
        }
    }

    fun toggleLike(itemRow: MediaItemRow) {
        viewModelScope.launchHandled {
            // The row's content is what gets toggled, not itemId; a null result leaves the posted
            // item unchanged.
            val entity = repository.toggleLikeMediaItem(itemRow.content, false) ?: return@launchHandled
            _item.postValue(mapper.mapTo(entity))
        }
    }
}
