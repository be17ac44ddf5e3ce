package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.link.LinkDetailsViewModel
import org.koin.core.definition.Definition

/** Parameters are the plain menu and item ids (Int, Int) read from the fragment arguments. */
internal val LinkDetailsViewModelDefinition: Definition<LinkDetailsViewModel> = {
    val menuId = it.elementAt<Int>(0, Int::class)
    val id = it.elementAt<Int>(1, Int::class)

    LinkDetailsViewModel(get(), get(), MenuId(menuId), Id(id))
}
