package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.item.event.EventDetailsViewModel
import org.koin.core.definition.Definition

/** Parameters must be (MenuId, Id); the view model takes their plain values. */
internal val EventDetailsViewModelDefinition: Definition<EventDetailsViewModel> = {
    val menuId = it.elementAt<MenuId>(0, MenuId::class)
    val id = it.elementAt<Id>(1, Id::class)

    EventDetailsViewModel(get(), get(), get(), get(), menuId.value, id.value)
}
