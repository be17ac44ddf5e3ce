/*
 * Koin recipe for a SubMenuViewModel built from one scope dependency, a new MenuRowMapper and a
 * menu id supplied by the caller.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.submenu.MenuRowMapper
import com.fendevo.android.core.ui.fragment.submenu.SubMenuViewModel
import org.koin.core.definition.Definition

/**
 * Expects parametersOf(menuId), with the MenuId at index 0.
 */
internal val SubMenuViewModelDefinition: Definition<SubMenuViewModel> = {
    val menuId = it.elementAt<MenuId>(0, MenuId::class)

    SubMenuViewModel(
        get(),
        MenuRowMapper(),
        menuId
    )
}
