/*
 * Converts between the dao's LocationTable rows and LocationEntity and keeps each menu's list
 * observable. saveLocations deletes the menu's rows, reinserts them and then posts to the change
 * signal, which makes every LiveData from locations() query again. location() reads the same rows
 * synchronously.
 */
package com.fendevo.android.core.data.location.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.database.daos.location.LocationDao
import com.fendevo.android.core.database.models.location.LocationTable
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.location.LocationEntity
import org.koin.java.KoinJavaComponent.get

// Stores the locations of each menu. The dao calls block, so callers run them off the main thread.
class LocationLocalDataSource(private val dao: LocationDao) {

    // Each store posts a new value, which makes locations() query the table again.
    private val changed = MutableLiveData(Unit)

    /**
     * switchMap swaps in a fresh dao query on each posted change, and map converts every row
     * through toEntity, so each row's extras must parse as JSON.
     */
    fun locations(menuId: MenuId): LiveData<List<LocationEntity>> =
        changed.switchMap { dao.getEntities(menuId.value) }
            .map { rows -> rows.map { it.toEntity() } }

    /**
     * Scans all rows of the menu for the id; null when none matches, which LocationDataRepository
     * takes as the cue to ask the remote.
     */
    fun location(menuId: MenuId, itemId: Id): LocationEntity? =
        dao.getEntitiesSync(menuId.value).firstOrNull { it.id == itemId.value }?.toEntity()

    // Replaces the stored locations of the menu.
    fun saveLocations(menuId: MenuId, items: List<LocationEntity>) {
        // The delete comes first so that locations missing from the new list disappear; an empty
        // list leaves the menu with no rows at all.
        dao.deleteByMenuId(menuId.value)
        dao.insert(items.map { it.toTable() })
        changed.postValue(Unit)
    }

    /**
     * extrasMap is parsed on every conversion with the ObjectMapper that Koin provides, so the
     * stored extras must be a JSON object whose values are strings.
     */
    private fun LocationTable.toEntity() = LocationEntity(
        id = Id.parse(id),
        menuID = MenuId.parse(menuId),
        created = created,
        modified = modified,
        displayName = displayName,
        extras = extras,
        extrasMap = get<ObjectMapper>(ObjectMapper::class.java)
            .readValue(extras, object : TypeReference<Map<String, String>>() {})
    )

    /**
     * extrasMap is not written, because toEntity rebuilds it from extras.
     */
    private fun LocationEntity.toTable() = LocationTable(
        id = id.value,
        menuId = menuID.value,
        created = created,
        modified = modified,
        displayName = displayName,
        extras = extras
    )
}
