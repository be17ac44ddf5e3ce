/*
 * Declares menu tree access: screens observe menusForParent, which updates after loadMenus stores
 * a fetched tree, and menu gives a single entry by its numeric id, which may be null.
 */
package com.fendevo.android.core.domain.menu

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.MenuId

interface MenuRepository : BaseRepository {
    /** The visible menus below parent (MenuId.UNKNOWN: the root menus), by weight; updated after loads. */
    fun menusForParent(menuId: MenuId): LiveData<List<MenuEntity>>

    /** Fetches the menu tree when forced, none is stored, or it is older than MENU_REFRESH_TIMEOUT_SECONDS. */
    suspend fun loadMenus(force: Boolean = false)

    /** The stored menu, fetching the tree once if it is missing; null if the server has none either. */
    suspend fun menu(menuId: Int): MenuEntity?
}
