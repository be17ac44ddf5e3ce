/*
 * Remote contract that fetches the complete menu list in a single suspending call.
 */
package com.fendevo.android.core.data.menu

import com.fendevo.android.core.domain.menu.MenuEntity

interface MenuRemoteDataSource {
    suspend fun loadMenus(): List<MenuEntity>
}
