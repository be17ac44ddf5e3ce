package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.extras.location.LocationDetailsViewModel
import org.koin.core.definition.Definition

/** Parameters must be (MenuId, Id) in that order. */
internal val LocationDetailsViewModelDefinition: Definition<LocationDetailsViewModel> = {
    val menuId = it.elementAt<MenuId>(0, MenuId::class)
    val id = it.elementAt<Id>(1, Id::class)

    LocationDetailsViewModel(get(), get(), get(), menuId, id)
}
