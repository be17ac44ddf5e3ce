/*
 * loadFirstPage records a start time per menu, sync uses it as the lower bound of the next fetch
 * and then moves it forward; the times live only in memory.
 */
package com.fendevo.android.core.data.common

import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.domain.MenuId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Date

/** When each menu's item flags were last fetched (with its first page or by [sync]), and the fetch of those changed since. */
class ItemFlagsSync(private val dispatcher: CoroutineDispatcher) {
    private val synced = mutableMapOf<MenuId, Date>()

    /** Loads a menu's first page, which carries all its flags as of the load's start. */
    suspend fun loadFirstPage(menuId: MenuId, load: suspend () -> Unit) {
        // Taken before loading, so changes made during the load are fetched again by the next
        // sync; a failed load records nothing.
        val now = Date()
        load()
        synced[menuId] = now
    }

    /** Stores the flags changed on the server since the menu's last fetch; nothing before its first page. */
    suspend fun sync(menuId: MenuId, fetch: suspend (since: Date) -> List<ItemFlags>, store: (ItemFlags) -> Unit) {
        val since = synced[menuId] ?: return
        val now = Date()
        val flags = fetch(since)
        withContext(dispatcher) { flags.forEach(store) }
        // Example: first page at T1, then a sync at T2 fetches since T1 and stores T2, so the next
        // sync starts at T2.
        synced[menuId] = now
    }
}
