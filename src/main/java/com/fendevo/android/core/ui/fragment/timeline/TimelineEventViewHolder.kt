package com.fendevo.android.core.ui.fragment.timeline

import androidx.core.view.isVisible
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fendevo.android.core.databinding.CellTimelineEventBinding
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.ellipsizedText

class TimelineEventViewHolder(
    private val viewBinding: CellTimelineEventBinding,
    onClickAction: (Int) -> Unit
) : BaseViewHolder<TimelineRow>(viewBinding, onClickAction) {

    override fun bind(item: TimelineRow) {
        viewBinding.timelineUsername.text = item.title
        // Subtitle is shortened with a limit of 100, the same as in message cells.
        viewBinding.timelineText.ellipsizedText(item.subtitle, 100)
        viewBinding.timelineDate.text = DateTimeUtils.formattedFuzzyDate(item.date, itemView.context)
        // The unread mark stays visible until the row is marked as read.
        viewBinding.unreadMark.isVisible = !item.markedAsRead
    }
}
