package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.item.message.MessageDetailsViewModel
import org.koin.core.definition.Definition

/** Parameters are the plain menu and item ids (Int, Int) read from the fragment arguments. */
internal val MessageDetailsViewModelDefinition: Definition<MessageDetailsViewModel> = {
    val menuId = it.elementAt<Int>(0, Int::class)
    val id = it.elementAt<Int>(1, Int::class)

    MessageDetailsViewModel(get(), get(), get(), get(), menuId, id)
}
