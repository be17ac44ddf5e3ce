/*
 * Holds one timeline item as an immutable value: its menu link, display text, image hashes, flags
 * and two timestamps.
 */
package com.fendevo.android.core.domain.timeline

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

/**
 * Equality covers every field, so two items that differ only in markedAsRead are not equal.
 */
data class TimelineEntity(
    val id: Id,
    val menuId: MenuId,
    val isa: String,
    val title: String,
    val subtitle: String,
    val parentTitle: String,
    val author: String,
    val thumbnailHash: String,
    val featureHash: String,
    val isFeatureVideo: Boolean,
    val modified: Date,
    val date: Date,
    val markedAsRead: Boolean,
    val wasPush: Boolean,
    val isSeeMore: Boolean
)
