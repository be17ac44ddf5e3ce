/*
 * Loads one location and its field definitions and publishes them as Content, each definition
 * turned into an ExtraRow by getExtraRow against that location. setPassedData stores the menu and
 * starts the load. The loaded location is kept in item, so later loads reuse it and fetch only the
 * definitions again.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.location.LocationRepository
import com.fendevo.android.core.ui.fragment.extras.ExtraRow
import com.fendevo.android.core.ui.fragment.extras.getExtraRow
import com.fendevo.android.core.ui.fragment.submenu.MenuRow

/** A location together with the definitions of its fields, as ContactDetailsViewModel does for contacts. */
class LocationDetailsViewModel(
    private val repository: LocationRepository,
    private val mapper: LocationRowMapper,
    private val definitionMapper: LocationDefinitionRowMapper,
    private val menuId: MenuId,
    private val itemId: Id
) : BaseViewModel(repository) {

    var item: LocationRow? = null
    var menu: MenuRow? = null

    override val _isLoading = MutableLiveData(false)

    private val _content = MutableLiveData<Content>()
    val content: LiveData<Content> = _content

    inner class Content(
        val definitions: List<ExtraRow>,
        val location: LocationRow
    )

    fun setPassedData(menu: MenuRow?) {
        this.menu = menu
        loadContent()
    }

    private fun loadContent() {
        jobLoading = viewModelScope.launchHandled {
            val definitions = repository.definitions().map { definitionMapper.mapTo(it) }
            // Only the first load fetches the location. item is set before posting so that
            // observers of content already see it.
            val location = item ?: mapper.mapTo(repository.location(menuId, itemId))
            item = location
            _content.postValue(Content(definitions.map { getExtraRow(it, location) }, location))
        }
        // Drops the job reference once the load ends, whatever the outcome.
        jobLoading?.invokeOnCompletion { jobLoading = null }
    }
}
