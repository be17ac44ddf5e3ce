package com.fendevo.android.core.ui.fragment.searchresult

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

// isInitiallyFav stays true once the row was seen as a favourite, so its bookmark stays shown.
data class SearchRow(
    val id: Id,
    val menuId: MenuId,
    val isa: String,
    val title: String,
    val parentTitle: String,
    val date: Date,
    val wasPush: Boolean,
    val isInitiallyFav: Boolean,
    val isFavourite: Boolean,
    val thumbnailHash: String
)
