package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.searchresult.SearchViewModel
import org.koin.core.definition.Definition

/** Parameters must be (List<MenuId>, List<String> models) in that order. */
internal val SearchViewModelDefinition: Definition<SearchViewModel> = {
    val menuIds = it.elementAt<List<MenuId>>(0, List::class)
    val models = it.elementAt<List<String>>(1, List::class)

    SearchViewModel(get(), get(), menuIds, models)
}
