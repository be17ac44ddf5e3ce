package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.timeline.TimelineViewModel
import org.koin.core.definition.Definition

/** No parameters; the timeline repository is resolved from the container. */
internal val TimelineViewModelDefinition: Definition<TimelineViewModel> = {
    TimelineViewModel(get())
}
