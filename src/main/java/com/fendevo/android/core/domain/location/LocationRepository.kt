/*
 * Declares the location data calls: a live list per menu that loadLocations refreshes, one
 * location by menu and item id, and the extras field definitions.
 */
package com.fendevo.android.core.domain.location

import androidx.lifecycle.LiveData
import com.fendevo.android.core.data.BaseRepository
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId

interface LocationRepository : BaseRepository {
    fun locationsForMenu(menuId: MenuId): LiveData<List<LocationEntity>>
    suspend fun loadLocations(menuId: MenuId)
    suspend fun location(menuId: MenuId, itemId: Id): LocationEntity
    suspend fun definitions(): List<LocationDefinitionEntity>
}
