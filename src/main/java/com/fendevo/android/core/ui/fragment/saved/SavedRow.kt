/*
 * One saved item as the saved list shows it; menuId and id together identify it.
 */
package com.fendevo.android.core.ui.fragment.saved

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

data class SavedRow(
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
