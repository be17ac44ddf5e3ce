/*
 * Remote contract behind LocationDataRepository: a menu's location list, one location by menu and
 * item id, and the location definitions, each fetched by a suspending call.
 */
package com.fendevo.android.core.data.location

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.location.LocationDefinitionEntity
import com.fendevo.android.core.domain.location.LocationEntity

interface LocationRemoteDataSource {
    suspend fun loadLocations(menuId: MenuId): List<LocationEntity>
    suspend fun loadLocation(menuId: MenuId, itemId: Id): LocationEntity
    suspend fun loadDefinitions(): List<LocationDefinitionEntity>
}
