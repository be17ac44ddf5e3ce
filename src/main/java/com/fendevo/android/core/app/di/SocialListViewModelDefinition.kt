/*
 * Koin recipe for a SocialListViewModel that turns the caller's id and menu id into a social type
 * and a target id, then adds two scope dependencies.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.social.list.SocialListViewModel
import org.koin.core.definition.Definition

/**
 * Expects parametersOf(id, menuId) in this order. A positive menuId.value such as 3 makes the
 * target the id parsed from 3; otherwise the passed id is used.
 */
internal val SocialListViewModelDefinition: Definition<SocialListViewModel> = {
    val id = it.elementAt<Id>(0, Id::class)
    val menuId = it.elementAt<MenuId>(1, MenuId::class)

    val socialType = SocialType.parse(menuId)
    val finalId = if (menuId.value > 0) Id.parse(menuId.value) else id

    SocialListViewModel(get(), get(), socialType, finalId)
}
