package com.fendevo.android.core.domain.search

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

// One search hit; isa names its model ("message", "event", "contact", ...).
data class SearchEntity(
    val id: Id,
    val menuId: MenuId,
    val isa: String,
    val title: String,
    val parentTitle: String,
    val date: Date,
    val wasPush: Boolean,
    val isFavourite: Boolean,
    val thumbnailHash: String
)
