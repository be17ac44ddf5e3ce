/*
 * Turns a remote location JSON record into a LocationEntity by parsing its id and menu id. Missing
 * fields get fixed defaults: Date(0) for both timestamps and an empty name.
 */
package com.fendevo.android.core.data.location.remote

import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.location.LocationEntity
import java.util.Date
import org.koin.java.KoinJavaComponent.get

class LocationRemoteResponseMapper : Mapper<LocationJson, LocationEntity> {

    /**
     * Extras are stored twice: once as JSON text written by an ObjectMapper fetched from Koin on
     * each call, and once as the raw map. A null extras becomes the text "{}" and an empty map.
     */
    override fun mapTo(from: LocationJson): LocationEntity = LocationEntity(

        id = Id.parse(from.id),

        menuID = MenuId.parse(from.menuId),

        created = from.created ?: Date(0),

        modified = from.modified ?: Date(0),

        displayName = from.displayName ?: "",

        extras = get<ObjectMapper>(ObjectMapper::class.java)
            .writeValueAsString(from.extras ?: mapOf<String, String>()),

        extrasMap = from.extras ?: mapOf()

    )

}
