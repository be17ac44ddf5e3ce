package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaStreamListViewModel
import org.koin.core.definition.Definition

/**
 * Callers must pass parametersOf(menuId, filter) in this order; the filter is null for the whole
 * stream.
 */
internal val MediaStreamListViewModelDefinition: Definition<MediaStreamListViewModel> = {
    val menuId = it.elementAt<MenuId>(0, MenuId::class)
    val filter = it.elementAt<String?>(1, String::class)

    MediaStreamListViewModel(
        get(),
        get(),
        menuId,
        filter,
    )
}
