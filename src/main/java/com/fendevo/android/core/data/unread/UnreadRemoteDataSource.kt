package com.fendevo.android.core.data.unread

import com.fendevo.android.core.domain.MenuId

interface UnreadRemoteDataSource {
    suspend fun loadUnreadCounts(): Map<MenuId, Int>
}
