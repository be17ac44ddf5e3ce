/*
 * Converts between MenuDao rows and MenuEntity and exposes a parent's children as LiveData.
 * saveMenus replaces the whole table and then posts to the change signal, so every LiveData from
 * menus() queries again. The other reads block, which is why MenuDataRepository runs them on its
 * dispatcher.
 */
package com.fendevo.android.core.data.menu.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.fendevo.android.core.database.daos.menu.MenuDao
import com.fendevo.android.core.database.models.menu.MenuTable
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.menu.MenuEntity

/** Stores the menu tree. */
class MenuLocalDataSource(private val dao: MenuDao) {

    // Each store posts a new value, which makes menus() query the table again.
    private val changed = MutableLiveData(Unit)

    fun menus(parentId: MenuId): LiveData<List<MenuEntity>> =
        changed.switchMap { dao.entities }
            .map { rows -> rows.filter { it.parentId == parentId.value }.sortedBy { it.weight }.map { it.toEntity() } }

    fun menu(menuId: Int): MenuEntity? = dao.getEntity(menuId)?.toEntity()

    /**
     * Loads every row just to test for emptiness; MenuDataRepository uses it to force a fetch when
     * nothing is stored.
     */
    fun isEmpty(): Boolean = dao.getEntitiesSync().isEmpty()

    fun saveMenus(items: List<MenuEntity>) {
        // The table is cleared, not merged, so menus missing from the new list are removed; the
        // list has to be the complete tree.
        dao.clear()
        dao.insert(items.map { it.toTable() })
        changed.postValue(Unit)
    }

    /**
     * A field-for-field copy; a new column has to be added both here and in toTable to survive a
     * save and reload.
     */
    private fun MenuTable.toEntity() = MenuEntity(
        id = MenuId(id),
        parent = MenuId(parentId),
        stringId = stringId,
        created = created,
        modified = modified,
        lastReset = lastReset,
        description = description,
        displayName = displayName,
        displayNameLong = displayNameLong,
        hidden = hidden,
        type = type,
        layout = layout,
        weight = weight,
        groupBy = groupBy,
        graphics = graphics
    )

    private fun MenuEntity.toTable() = MenuTable(
        id = id.value,
        parentId = parent.value,
        stringId = stringId,
        created = created,
        modified = modified,
        lastReset = lastReset,
        description = description,
        displayName = displayName,
        displayNameLong = displayNameLong,
        hidden = hidden,
        type = type,
        layout = layout,
        weight = weight,
        groupBy = groupBy,
        graphics = graphics
    )
}
