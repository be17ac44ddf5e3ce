package com.fendevo.android.core.domain.saved

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

// One saved (favourite) item; isa names its model ("message", "event", "link").
data class SavedEntity(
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
