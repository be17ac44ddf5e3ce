package com.fendevo.android.core.data.unread

import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.unread.UnreadRepository

class UnreadDataRepository(private val remote: UnreadRemoteDataSource) : BaseDataRepository(), UnreadRepository {

    override suspend fun unreadCounts(): Map<MenuId, Int> = remote.loadUnreadCounts()
}
