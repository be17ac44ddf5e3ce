package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.settings.edit.EditProfileViewModel
import org.koin.core.definition.Definition

/** No parameters; user and contact repositories and the definition row mapper are resolved from the container. */
internal val EditProfileViewModelDefinition: Definition<EditProfileViewModel> = {
    EditProfileViewModel(get(), get(), get())
}
