/*
 * Koin recipe for a MediaItemLikersViewModel that combines one scope dependency, a new row mapper
 * and two values supplied by the caller at runtime.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.mediastream.likers.MediaItemLikersRowMapper
import com.fendevo.android.core.ui.fragment.mediastream.likers.MediaItemLikersViewModel
import org.koin.core.definition.Definition

/**
 * Callers must pass parametersOf(menuId, id) in this order. Each call creates its own
 * MediaItemLikersRowMapper rather than sharing a registered one.
 */
internal val MediaItemLikersViewModelDefinition: Definition<MediaItemLikersViewModel> = {
    val menuId = it.elementAt<MenuId>(0, MenuId::class)
    val id = it.elementAt<Id>(1, Id::class)

    MediaItemLikersViewModel(
        get(),
        MediaItemLikersRowMapper(),
        menuId,
        id
    )
}
