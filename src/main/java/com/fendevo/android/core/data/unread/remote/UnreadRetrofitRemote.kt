package com.fendevo.android.core.data.unread.remote

import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.unread.UnreadRemoteDataSource
import com.fendevo.android.core.domain.MenuId

class UnreadRetrofitRemote(private val service: UnreadRetrofitService) : BaseRemote(), UnreadRemoteDataSource {

    override suspend fun loadUnreadCounts(): Map<MenuId, Int> =
        deliverErrorCall { service.getUnreadCounts() }.results
            ?.associate { MenuId.parse(it.menuId) to (it.count ?: 0) } ?: emptyMap()
}
