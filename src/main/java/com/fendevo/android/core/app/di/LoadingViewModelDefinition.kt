/*
 * Koin recipe building a LoadingViewModel whose four constructor arguments are all resolved from
 * the Koin scope by type.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.activities.LoadingViewModel
import org.koin.core.definition.Definition

internal val LoadingViewModelDefinition: Definition<LoadingViewModel> = {
    LoadingViewModel(
        get(),
        get(),
        get(),
        get(),
    )
}
