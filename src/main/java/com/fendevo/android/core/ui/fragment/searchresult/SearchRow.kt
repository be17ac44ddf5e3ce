package com.fendevo.android.core.ui.fragment.searchresult

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

/**
 * isInitiallyFav stays true once the result was seen as a favourite, so the bookmark stays shown
 * after it is removed and can be set again.
 */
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
