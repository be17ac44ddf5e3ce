/*
 * Serves the menu tree from the local store and refreshes it from the remote at most once per
 * refresh window unless forced. loadMenus replaces the whole stored tree and records when it did
 * so. menu() falls back to a forced reload when an id is not known locally.
 */
package com.fendevo.android.core.data.menu

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.menu.local.MenuLocalDataSource
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.menu.MenuEntity
import com.fendevo.android.core.domain.menu.MenuRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MenuDataRepository(
    private val remote: MenuRemoteDataSource,
    private val local: MenuLocalDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseDataRepository(), MenuRepository {

    // Uptime of the last fetch; 0 before the first one in this process.
    private var lastLoad = 0L

    /**
     * Hidden menus stay stored but never reach observers of this list; menu() still returns them.
     */
    override fun menusForParent(menuId: MenuId): LiveData<List<MenuEntity>> =
        local.menus(menuId).map { list -> list.filter { !it.hidden } }

    override suspend fun loadMenus(force: Boolean) {
        val timeout = LibraryApp.getGlobals().MENU_REFRESH_TIMEOUT_SECONDS * 1000L
        // Example: with a setting of 300 the timeout is 300000 ms, and a fetch is skipped for 300
        // s after the last one unless it is forced or the store is empty. A lastLoad of 0 makes
        // the first call in a process fetch.
        val isStale = lastLoad == 0L || SystemClock.elapsedRealtime() - lastLoad > timeout
        // The emptiness check reads the database, so it runs on the dispatcher, and it runs only
        // when neither force nor staleness has already decided.
        if (!force && !isStale && !withContext(dispatcher) { local.isEmpty() }) return
        val menus = remote.loadMenus()
        withContext(dispatcher) { local.saveMenus(menus) }
        // Set only after the save returns, so a failed fetch keeps the old time and the next call
        // tries again.
        lastLoad = SystemClock.elapsedRealtime()
    }

    override suspend fun menu(menuId: Int): MenuEntity? =
        withContext(dispatcher) { local.menu(menuId) } ?: run {
            // An unknown id costs a full forced refresh; if the id is still missing afterwards,
            // null is returned.
            loadMenus(true)
            withContext(dispatcher) { local.menu(menuId) }
        }
}
