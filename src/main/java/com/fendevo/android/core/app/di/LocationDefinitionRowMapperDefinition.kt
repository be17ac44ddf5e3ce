package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.extras.location.LocationDefinitionRowMapper
import org.koin.core.definition.Definition

/** Registered with single, so all lookups share one instance. */
internal val LocationDefinitionRowMapperDefinition: Definition<LocationDefinitionRowMapper> = {
    LocationDefinitionRowMapper()
}
