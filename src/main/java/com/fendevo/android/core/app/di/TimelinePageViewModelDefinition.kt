package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.timeline.TimelinePageViewModel
import com.fendevo.android.core.ui.fragment.timeline.TimelineRowMapper
import org.koin.core.definition.Definition

/** Needs the page's isUnread Boolean at index 0; the row mapper is created per view model. */
internal val TimelinePageViewModelDefinition: Definition<TimelinePageViewModel> = {
    val isUnread = it.elementAt<Boolean>(0, Boolean::class)

    TimelinePageViewModel(get(), TimelineRowMapper(), isUnread)
}
