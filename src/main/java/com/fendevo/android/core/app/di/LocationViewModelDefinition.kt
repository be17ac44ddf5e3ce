package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.extras.location.LocationViewModel
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import org.koin.core.definition.Definition

/** Needs the MenuRow at index 0. */
internal val LocationViewModelDefinition: Definition<LocationViewModel> = {
    val menu = it.elementAt<MenuRow>(0, MenuRow::class)

    LocationViewModel(get(), get(), menu)
}
