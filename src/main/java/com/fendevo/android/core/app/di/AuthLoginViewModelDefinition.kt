/*
 * Koin recipe that builds an AuthLoginViewModel from two dependencies, each resolved from the
 * scope by constructor parameter type.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.auth.AuthLoginViewModel
import org.koin.core.definition.Definition

internal val AuthLoginViewModelDefinition: Definition<AuthLoginViewModel> = {
    AuthLoginViewModel(
        get(),
        get(),
    )
}
