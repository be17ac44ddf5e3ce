/*
 * Koin recipe for a SocialDetailsViewModel. It reads three runtime parameters, derives the social
 * type and target id from the menu id, and adds three scope dependencies.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.social.detail.SocialDetailsViewModel
import org.koin.core.definition.Definition

/**
 * Parameter order is (id, menuId, detailId), which differs from the media definitions. When
 * menuId.value is positive, for example 7, the id parsed from 7 replaces the passed id; a value of
 * 0 or below keeps the passed id.
 */
internal val SocialDetailsViewModelDefinition: Definition<SocialDetailsViewModel> = {
    val id = it.elementAt<Id>(0, Id::class)
    val menuId = it.elementAt<MenuId>(1, MenuId::class)
    val detailId = it.elementAt<Id>(2, Id::class)

    val socialType = SocialType.parse(menuId)
    val finalId = if (menuId.value > 0) Id.parse(menuId.value) else id

    SocialDetailsViewModel(get(), get(), get(), socialType, finalId, detailId)
}
