package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.item.event.EventRowMapper
import org.koin.core.definition.Definition

/** Registered with single, so all lookups share one instance. */
internal val EventRowMapperDefinition: Definition<EventRowMapper> = {
    EventRowMapper()
}
