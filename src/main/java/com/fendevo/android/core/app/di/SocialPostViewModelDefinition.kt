/*
 * Koin recipe for a SocialPostViewModel that turns the caller's id and menu id into a social type
 * and a target id, then adds two scope dependencies.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.social.post.SocialPostViewModel
import org.koin.core.definition.Definition

/**
 * Expects parametersOf(id, menuId) in this order. A positive menuId.value such as 5 makes the
 * target the id parsed from 5; a value of 0 or below keeps the passed id.
 */
internal val SocialPostViewModelDefinition: Definition<SocialPostViewModel> = {
    val id = it.elementAt<Id>(0, Id::class)
    val menuId = it.elementAt<MenuId>(1, MenuId::class)

    val socialType = SocialType.parse(menuId)
    val finalId = if (menuId.value > 0) Id.parse(menuId.value) else id

    SocialPostViewModel(get(), get(), socialType, finalId)
}
