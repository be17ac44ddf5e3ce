/*
 * Koin recipe creating a MediaItemRowMapper. UiModuleDeclaration registers it with single, so
 * every consumer shares one instance.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.mediastream.list.MediaItemRowMapper
import org.koin.core.definition.Definition

internal val MediaItemRowMapperDefinition: Definition<MediaItemRowMapper> = {
    MediaItemRowMapper()
}
