/*
 * Koin recipe for a SocialLikesViewModel built from one scope dependency, a new
 * SocialLikerRowMapper and a social id supplied by the caller.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.ui.fragment.social.likes.SocialLikerRowMapper
import com.fendevo.android.core.ui.fragment.social.likes.SocialLikesViewModel
import org.koin.core.definition.Definition

/**
 * Expects parametersOf(socialId), with the Id at index 0.
 */
internal val SocialLikesViewModelDefinition: Definition<SocialLikesViewModel> = {
    val socialId = it.elementAt<Id>(0, Id::class)

    SocialLikesViewModel(get(), SocialLikerRowMapper(), socialId)
}
