package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.extras.contact.ContactDefinitionRowMapper
import org.koin.core.definition.Definition

/**
 * Registered with single; shared by the contact details and the edit profile view models.
 */
internal val ContactDefinitionRowMapperDefinition: Definition<ContactDefinitionRowMapper> = {
    ContactDefinitionRowMapper()
}
