package com.fendevo.android.core.ui.fragment.timeline

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fendevo.android.core.databinding.CellTimelineMessageBinding
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.ellipsizedText
import com.fendevo.android.core.utils.loadGlide

class TimelineMessageViewHolder(
    private val viewBinding: CellTimelineMessageBinding,
    onClickAction: (Int) -> Unit
) : BaseViewHolder<TimelineRow>(viewBinding, onClickAction) {

    override fun bind(item: TimelineRow) {
        viewBinding.timelineTitle.text = item.title
        viewBinding.timelineText.ellipsizedText(item.subtitle, 100)
        viewBinding.timelineDate.text = DateTimeUtils.formattedFuzzyDate(item.date, itemView.context)
        viewBinding.timelineAuthor.text = item.author
        // An empty author hides the field instead of leaving an empty line.
        viewBinding.timelineAuthor.isVisible = item.author.isNotEmpty()
        viewBinding.unreadMark.isVisible = !item.markedAsRead
        // Both branches set visibility because a recycled holder keeps the image state of its
        // previous row.
        if (item.featureHash.isNotEmpty()) {
            viewBinding.featureImg.isVisible = true
            viewBinding.featureImg.loadGlide(item.featureHash)
        } else {
            // Gone rather than invisible, so no space is reserved for the missing image.
            viewBinding.featureImg.isGone = true
        }
    }

}
