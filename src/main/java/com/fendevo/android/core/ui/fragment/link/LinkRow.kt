/*
 * Immutable display row for one link in a menu: its ids, publish and modified dates, an Int status
 * beside an ItemStatus, address, target text, thumbnail hash and per-item flags with their own
 * date.
 */
package com.fendevo.android.core.ui.fragment.link

import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId

import java.util.Date

data class LinkRow(
    val id: Id,
    val menuId: MenuId,
    val publish: Date,
    val modified: Date,
    val status: Int,
    val statusString: ItemStatus,
    val url: String,
    val isResolvable: Boolean,
    val weight: Int,
    val title: String,
    val target: String,
    val thumbnailHash: String,
    val flagOpened: Boolean,
    val flagRead: Boolean,
    val flagFavourite: Boolean,
    val flagModified: Date
)
