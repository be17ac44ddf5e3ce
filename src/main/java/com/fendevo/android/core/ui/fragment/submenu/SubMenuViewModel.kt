/*
 * Turns the repository's menus under one parent into MenuRow items for the submenu list, and asks
 * the repository to load menus as soon as the view model is created. The rows are a mapped view of
 * the repository's LiveData, so refresh never writes them; new data reaches menus only through the
 * repository.
 */
package com.fendevo.android.core.ui.fragment.submenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.menu.MenuRepository

/**
 * The entries below menuId; MenuId.UNKNOWN gives the root menus. The repository decides whether
 * its cached menus are old enough to be fetched again.
 */
class SubMenuViewModel(
    private val repository: MenuRepository,
    private val mapper: MenuRowMapper,
    private val menuId: MenuId
) : BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    val menus: LiveData<List<MenuRow>> = repository.menusForParent(menuId).map { list ->
        list.map { mapper.mapTo(it) }
    }

    init {
        refresh()
    }

    fun refresh() {
        jobLoading = viewModelScope.launchHandled {
            repository.loadMenus()
        }
        // The reference is cleared however the load ends, so jobLoading is non-null only while a
        // load runs.
        jobLoading?.invokeOnCompletion { jobLoading = null }
    }
}
