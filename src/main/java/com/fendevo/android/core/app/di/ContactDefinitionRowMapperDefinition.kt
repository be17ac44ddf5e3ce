package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.extras.contact.ContactDefinitionRowMapper
import org.koin.core.definition.Definition

/** Registered with single; shared by contact details and edit profile. */
internal val ContactDefinitionRowMapperDefinition: Definition<ContactDefinitionRowMapper> = {
    ContactDefinitionRowMapper()
}
