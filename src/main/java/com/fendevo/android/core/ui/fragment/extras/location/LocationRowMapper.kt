/*
 * Copies a stored location's id, menu id, display name and extras into a row; header, title and
 * withHeader keep their defaults.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.location.LocationEntity

class LocationRowMapper : Mapper<LocationEntity, LocationRow> {
    override fun mapTo(from: LocationEntity): LocationRow = LocationRow(
        id = from.id,
        menuId = from.menuID,
        displayName = from.displayName,
        extras = from.extrasMap
    )
}
