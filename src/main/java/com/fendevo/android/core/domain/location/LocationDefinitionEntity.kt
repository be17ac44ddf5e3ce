package com.fendevo.android.core.domain.location

import com.fendevo.android.core.domain.Id

// Describes one extras field of locations; key is the extras key, type e.g. "lat_long".
data class LocationDefinitionEntity(
    val id: Id,
    val key: String,
    val displayName: String,
    val type: String
)
