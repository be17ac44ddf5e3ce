package com.fendevo.android.core.domain.contact

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

// extras holds the extras map as JSON (the stored form); extrasMap is the same values as a map.
data class ContactEntity(
    val id: Id,
    val menuId: MenuId,
    val created: Date,
    val modified: Date,
    val username: String,
    val alias: String,
    val thumbnailHash: String,
    val extras: String,
    val extrasMap: Map<String, String>
)
