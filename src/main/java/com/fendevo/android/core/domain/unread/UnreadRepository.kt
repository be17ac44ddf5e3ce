package com.fendevo.android.core.domain.unread

import com.fendevo.android.core.data.BaseRepository

/** Registered by DataModuleBlock; it offers no calls (the unread timeline comes from TimelineRepository). */
interface UnreadRepository : BaseRepository
