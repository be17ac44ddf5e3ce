package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.item.message.MessageViewModel
import org.koin.core.definition.Definition

/** Needs a MenuId at index 0. */
internal val MessageViewModelDefinition: Definition<MessageViewModel> = {
    val menuId = it.elementAt<MenuId>(0, MenuId::class)

    MessageViewModel(get(), get(), menuId)
}
