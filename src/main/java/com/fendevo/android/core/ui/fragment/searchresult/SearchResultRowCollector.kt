/*
 * Converts each list of search entities emitted upstream into mapped rows. It maps element by
 * element through the view model's mapper, then forwards the whole list to the wrapped collector.
 */
package com.fendevo.android.core.ui.fragment.searchresult

import com.fendevo.android.core.domain.search.SearchEntity
import kotlinx.coroutines.flow.FlowCollector

class SearchResultRowCollector(private val collector: FlowCollector<Any?>, private val model: SearchViewModel) : FlowCollector<List<SearchEntity>> {

    override suspend fun emit(value: List<SearchEntity>) {
        val mappedValue = value.map {
            model.mapper.mapTo(it)
        }
        collector.emit(mappedValue)
    }
}
