/*
 * Resolves one link of a menu into a Content value for the screen and marks the link opened and
 * read. loadItem reuses the cached item when it is set; otherwise it fetches the entity and maps
 * it with LinkRowMapper. It then posts the URL together with two flags derived from the target.
 */
package com.fendevo.android.core.ui.fragment.link

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.link.LinkRepository

/** Loads one link: extern targets go to the browser (after asking for "extern.confirm"), others in app. */
class LinkDetailsViewModel(
    private val repository: LinkRepository,
    private val mapper: LinkRowMapper,
    private val menuId: MenuId,
    private val itemId: Id
) : BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * isExtern is true for both extern targets and isConfirm only for EXTERN_CONFIRM, so isConfirm
     * implies isExtern.
     */
    class Content(val link: String, val isExtern: Boolean, val isConfirm: Boolean)

    private val _content = MutableLiveData<Content>()
    val content: LiveData<Content> = _content

    var item: LinkRow? = null

    fun loadItem() {
        jobLoading = viewModelScope.launchHandled {
            // Setting item before calling loadItem skips the repository fetch entirely.
            val row = item ?: mapper.mapTo(repository.link(menuId, itemId))
            item = row
            val target = LinkTarget.cast(row.target)
            _content.postValue(
                Content(
                    row.url,
                    target == LinkTarget.EXTERN || target == LinkTarget.EXTERN_CONFIRM,
                    target == LinkTarget.EXTERN_CONFIRM
                )
            )
            // The update only runs while a flag is still false, and it passes the current
            // favourite flag back so that value is kept.
            if (!row.flagOpened || !row.flagRead) {
                // A failed flag update does not keep the link from opening.
                viewModelScope.launchIgnoreExceptions {
                    repository.updateFlags(
                        menuId = menuId,
                        itemId = itemId,
                        isOpened = true,
                        isRead = true,
                        isFavourite = row.flagFavourite
                    )
                }
            }
        }
        jobLoading?.invokeOnCompletion { jobLoading = null }
    }
}
