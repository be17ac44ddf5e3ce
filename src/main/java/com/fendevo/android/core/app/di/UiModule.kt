package com.fendevo.android.core.app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The view models and row mappers of the screens; loaded by LibraryApp.startDi().
 */
@JvmField
val uiModule: Module = module(moduleDeclaration = UiModuleDeclaration)
