package com.fendevo.android.core.ui.fragment.timeline

import android.view.View
import androidx.core.content.ContextCompat
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.CellTimelineSocialBinding
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.ellipsizedText
import com.fendevo.android.core.utils.generateInitialsDrawable
import com.fendevo.android.core.utils.loadGlide

class TimelineSocialViewHolder(
    private val viewBinding: CellTimelineSocialBinding,
    onClickAction: (Int) -> Unit
) : BaseViewHolder<TimelineRow>(viewBinding, onClickAction) {

    override fun bind(item: TimelineRow) {
        viewBinding.timelineUsername.text = item.title
        viewBinding.timelineText.ellipsizedText(item.subtitle, 100)
        viewBinding.timelineDate.text =
            DateTimeUtils.formattedFuzzyDate(item.date, itemView.context)
        viewBinding.unreadMark.visibility =
            if (item.markedAsRead) View.GONE else View.VISIBLE

        // Initials from the first two words of the title, or its first two characters
        val initialsDrawable = viewBinding.userPicture.generateInitialsDrawable(
            text = item.title.split(" ").filter {
                // Dropping blank pieces stops double spaces from yielding empty words, whose
                // first() would throw. A missing word falls back to the title's own character:
                // "Jane Doe" gives "JD", "alice" gives "AL", and an empty title gives "".
                it.isNotBlank()
            }.let {
                (((try { it[0].first() } catch (ex: Exception) { item.title.getOrNull(0) }) ?: "").toString() +
                        ((try { it[1].first() } catch (ex: Exception) { item.title.getOrNull(1) }) ?: "").toString()).uppercase()
            },
            bitmapSize = viewBinding.root.resources.getDimensionPixelSize(R.dimen.Size_Profile_Image_Size),
            bitmapColor = ContextCompat.getColor(
                viewBinding.root.context,
                R.color.Color_Profile_Avatar
            ),
            textColor = ContextCompat.getColor(viewBinding.root.context, R.color.Color_Profile_Hint),
        )

        // The same initials drawable serves as placeholder and error image, so initials show both
        // while loading and when the thumbnail fails.
        viewBinding.userPicture.loadGlide(
            url = item.thumbnailHash,
            placeholder = initialsDrawable,
            error = initialsDrawable,
            circleCrop = true,
            centerCrop = true,
        )

        // Both branches set visibility, so nothing from an earlier bind of this holder carries
        // over.
        if (item.featureHash.isNotEmpty()) {
            viewBinding.featureImg.visibility = View.VISIBLE
            viewBinding.featureImg.loadGlide(item.featureHash)
        } else {
            viewBinding.featureImg.visibility = View.GONE
        }

        viewBinding.indicatorVideo.visibility = if (item.isFeatureVideo) View.VISIBLE else View.GONE
    }
}
