/*
 * Maps a search entity to a result row. isInitiallyFav and isFavourite both start from the
 * entity's flag, and SearchViewModel later keeps isInitiallyFav true once the row has been seen as
 * a favourite.
 */
package com.fendevo.android.core.ui.fragment.searchresult

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.search.SearchEntity

class SearchRowMapper : Mapper<SearchEntity, SearchRow> {
    override fun mapTo(from: SearchEntity): SearchRow = SearchRow(
        id = from.id,
        menuId = from.menuId,
        isa = from.isa,
        title = from.title,
        parentTitle = from.parentTitle,
        date = from.date,
        wasPush = from.wasPush,
        isInitiallyFav = from.isFavourite,
        isFavourite = from.isFavourite,
        thumbnailHash = from.thumbnailHash
    )
}
