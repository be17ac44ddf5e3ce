package com.fendevo.android.core.ui.fragment.social.detail

import com.fendevo.android.core.domain.social.SocialEntity
import com.fendevo.android.core.ui.fragment.social.list.SocialRow

import kotlinx.coroutines.flow.FlowCollector

// Emits the row of the item with the view model's social id, reloading the item when it is missing.
internal class SocialDetailsItemCollector(
  private val downstream: FlowCollector<SocialRow?>,
  private val viewModel: SocialDetailsViewModel,
) : FlowCollector<List<SocialEntity>> {

  override suspend fun emit(`value`: List<SocialEntity>) {
    val entity = value.firstOrNull { it.id == viewModel.socialId }
    val item = if (entity != null) {
        // More replies exist when the reported count exceeds the loaded ones, e.g. 12 replies with
        // 10 loaded gives true.
        viewModel.isMoreAvailable = entity.replies > entity.repliesItems.size
        viewModel.mapper.mapTo(entity)
    } else {
        // The item is absent from the list, so it is loaded again and null is emitted meanwhile.
        viewModel.refreshItem()
        null
    }
    item?.let {
        viewModel.readSocial(it)
    }

    downstream.emit(item)
  }
}
