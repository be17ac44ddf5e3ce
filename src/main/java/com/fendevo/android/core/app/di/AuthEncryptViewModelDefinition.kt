/*
 * Koin recipe that builds an AuthEncryptViewModel from one dependency resolved by type.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.auth.AuthEncryptViewModel
import org.koin.core.definition.Definition

internal val AuthEncryptViewModelDefinition: Definition<AuthEncryptViewModel> = {
    AuthEncryptViewModel(get())
}
