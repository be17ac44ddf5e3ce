/*
 * Koin recipe creating a SocialRowMapper, which UiModuleDeclaration registers with single.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.social.list.SocialRowMapper
import org.koin.core.definition.Definition

internal val SocialRowMapperDefinition: Definition<SocialRowMapper> = {
    SocialRowMapper()
}
