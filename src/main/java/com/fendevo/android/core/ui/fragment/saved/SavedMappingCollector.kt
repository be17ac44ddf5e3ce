/*
 * Wraps a downstream collector, mapping each emitted list of saved entities through the model's
 * mapper before forwarding it.
 */
package com.fendevo.android.core.ui.fragment.saved

import com.fendevo.android.core.domain.saved.SavedEntity
import kotlinx.coroutines.flow.FlowCollector

class SavedMappingCollector<T>(private val collector: FlowCollector<List<Any>>, private val model: SavedViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit((value as List<SavedEntity>).map(model.mapper::mapTo))
}
