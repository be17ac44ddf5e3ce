package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.item.event.EventViewModel
import org.koin.core.definition.Definition

/** Needs a MenuId at index 0. */
internal val EventViewModelDefinition: Definition<EventViewModel> = {
    val menuId = it.elementAt<MenuId>(0, MenuId::class)

    EventViewModel(get(), get(), menuId)
}
