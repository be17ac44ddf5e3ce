/*
 * Implements the remote location source on top of LocationRetrofitService. Each call goes through
 * BaseRemote's deliverErrorCall, and the response body is mapped to domain entities: locations
 * with the injected mapper, definitions inline.
 */
package com.fendevo.android.core.data.location.remote

import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.location.LocationRemoteDataSource
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.location.LocationDefinitionEntity
import com.fendevo.android.core.domain.location.LocationEntity

class LocationRetrofitRemote(
    val service: LocationRetrofitService,
    val mapper: LocationRemoteResponseMapper
) : BaseRemote(), LocationRemoteDataSource {

    /**
     * A response without results gives an empty list, not an error.
     */
    override suspend fun loadLocations(menuId: MenuId): List<LocationEntity> = deliverErrorCall {
        service.loadLocations(menuId.value)
    }.results?.map(mapper::mapTo).orEmpty()

    /**
     * A response without an item throws IncrowdException rather than returning null, so callers
     * always receive a location or an exception.
     */
    override suspend fun loadLocation(menuId: MenuId, itemId: Id): LocationEntity = deliverErrorCall {
        service.loadLocation(menuId.value, itemId.value)
    }.item?.let(mapper::mapTo) ?: throw IncrowdException(-4008)

    override suspend fun loadDefinitions(): List<LocationDefinitionEntity> = deliverErrorCall {
        service.loadDefinitions()
    }.results?.map {
        // Missing key, displayName and type become empty strings, so those fields of a definition
        // are never null.
        LocationDefinitionEntity(
            id = Id.parse(it.id),
            key = it.key.orEmpty(),
            displayName = it.displayName.orEmpty(),
            type = it.type.orEmpty()
        )
    }.orEmpty()
}
