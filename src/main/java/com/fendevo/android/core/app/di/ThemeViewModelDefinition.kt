package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.activities.themeLoading.ThemeViewModel
import org.koin.core.definition.Definition

/**
 * No parameters; the styling and status repositories and the styler are resolved by type.
 */
internal val ThemeViewModelDefinition: Definition<ThemeViewModel> = {
    ThemeViewModel(
        get(),
        get(),
        get(),
    )
}
