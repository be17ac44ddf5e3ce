package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.link.LinkViewModel
import org.koin.core.definition.Definition

/** Needs a MenuId at index 0. */
internal val LinkViewModelDefinition: Definition<LinkViewModel> = {
    val menuId = it.elementAt<MenuId>(0, MenuId::class)

    LinkViewModel(get(), get(), menuId)
}
