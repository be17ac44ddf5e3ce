/*
 * Turns a stored location field definition into its row by copying id, key, display name and type
 * unchanged; LocationDetailsViewModel maps every definition this way.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.location.LocationDefinitionEntity

class LocationDefinitionRowMapper : Mapper<LocationDefinitionEntity, LocationDefinitionRow> {
    override fun mapTo(from: LocationDefinitionEntity): LocationDefinitionRow = LocationDefinitionRow(
        id = from.id,
        key = from.key,
        displayName = from.displayName,
        type = from.type
    )
}
