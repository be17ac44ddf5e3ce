/*
 * Fetches all menus through MenuRetrofitService, unwraps the response with BaseRemote's
 * deliverErrorCall and maps each MenuJson with the injected mapper; a response without results
 * gives an empty list.
 */
package com.fendevo.android.core.data.menu.remote

import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.menu.MenuRemoteDataSource
import com.fendevo.android.core.domain.menu.MenuEntity

internal class MenuRetrofitRemote(
    private val service: MenuRetrofitService,
    private val mapper: MenuRemoteResponseMapper
) : BaseRemote(), MenuRemoteDataSource {

    override suspend fun loadMenus(): List<MenuEntity> =
        deliverErrorCall { service.getMenus() }.results?.map(mapper::mapTo) ?: emptyList()
}
