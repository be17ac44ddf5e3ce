/*
 * Koin recipe that builds a PasswordChangeViewModel from a single dependency resolved by type.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.settings.password.PasswordChangeViewModel
import org.koin.core.definition.Definition

internal val PasswordChangeViewModelDefinition: Definition<PasswordChangeViewModel> = {
    PasswordChangeViewModel(get())
}
