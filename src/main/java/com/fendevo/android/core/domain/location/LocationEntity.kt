package com.fendevo.android.core.domain.location

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

// extras holds the extras map as JSON (the stored form); extrasMap is the same values as a map.
data class LocationEntity(
    val id: Id,
    val menuID: MenuId,
    val created: Date,
    val modified: Date,
    val displayName: String,
    val extras: String,
    val extrasMap: Map<String, String>
)
