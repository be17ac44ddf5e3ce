/*
 * Koin recipe for a MediaStreamComposeViewModel built from one scope dependency plus a menu id
 * supplied by the caller.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.mediastream.compose.MediaStreamComposeViewModel
import org.koin.core.definition.Definition

/**
 * Expects parametersOf(menuId), with the MenuId at index 0.
 */
internal val MediaStreamComposeViewModelDefinition: Definition<MediaStreamComposeViewModel> = {
    val menuId = it.elementAt<MenuId>(0, MenuId::class)

    MediaStreamComposeViewModel(
        get(),
        menuId,
    )
}
