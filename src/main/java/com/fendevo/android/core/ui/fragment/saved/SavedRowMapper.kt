/*
 * Copies a saved entity into the SavedRow shown by the saved list, field by field without
 * conversion, so a new field needs an entry here too.
 */
package com.fendevo.android.core.ui.fragment.saved

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.saved.SavedEntity

class SavedRowMapper : Mapper<SavedEntity, SavedRow> {
    override fun mapTo(from: SavedEntity): SavedRow = SavedRow(
        id = from.id,
        menuId = from.menuId,
        isa = from.isa,
        title = from.title,
        parentTitle = from.parentTitle,
        date = from.date,
        wasPush = from.wasPush,
        isFavourite = from.isFavourite,
        thumbnailHash = from.thumbnailHash
    )
}
