/*
 * Koin recipe for a MediaStreamDetailsViewModel that combines three scope dependencies with a menu
 * id and an item id supplied by the caller.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.mediastream.details.MediaStreamDetailsViewModel
import org.koin.core.definition.Definition

/**
 * Callers must pass parametersOf(menuId, id) in this order. The three get() calls are resolved by
 * constructor parameter type.
 */
internal val MediaStreamDetailsViewModelDefinition: Definition<MediaStreamDetailsViewModel> = {
    val menuId = it.elementAt<MenuId>(0, MenuId::class)
    val id = it.elementAt<Id>(1, Id::class)

    MediaStreamDetailsViewModel(
        get(),
        get(),
        get(),
        menuId,
        id,
    )
}
