package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.saved.SavedRowMapper
import com.fendevo.android.core.ui.fragment.saved.SavedViewModel
import org.koin.core.definition.Definition

/** Parameters must be (List<MenuId>, List<String> models) in that order; the row mapper is created per view model. */
internal val SavedViewModelDefinition: Definition<SavedViewModel> = {
    val menuIds = it.elementAt<List<MenuId>>(0, List::class)
    val models = it.elementAt<List<String>>(1, List::class)

    SavedViewModel(get(), SavedRowMapper(), menuIds, models)
}
