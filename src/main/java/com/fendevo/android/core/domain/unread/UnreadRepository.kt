package com.fendevo.android.core.domain.unread

import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.MenuId

interface UnreadRepository : BaseRepository {
    /** Unread items per menu. */
    suspend fun unreadCounts(): Map<MenuId, Int>
}
