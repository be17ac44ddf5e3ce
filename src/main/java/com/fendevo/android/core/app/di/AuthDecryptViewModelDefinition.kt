/*
 * Koin recipe that builds an AuthDecryptViewModel from one dependency resolved by type.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.auth.AuthDecryptViewModel
import org.koin.core.definition.Definition

internal val AuthDecryptViewModelDefinition: Definition<AuthDecryptViewModel> = {
    AuthDecryptViewModel(get())
}
