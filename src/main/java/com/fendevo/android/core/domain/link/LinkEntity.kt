/*
 * Holds one link item of a menu: its ids, publish and modified dates, a numeric status alongside
 * an ItemStatus, the url, title and target, and read, opened and favourite flags.
 */
package com.fendevo.android.core.domain.link

import com.fendevo.android.core.data.message.remote.ItemStatus
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import java.util.Date

/**
 * The fields from id through target are var and can be changed in place, but thumbnailHash and the
 * flag fields are val, so changing those needs copy().
 */
data class LinkEntity(
    var id: Id,
    var menuId: MenuId,
    var publish: Date,
    var modified: Date,
    var status: Int,
    var statusString: ItemStatus,
    var url: String,
    var isResolvable: Boolean,
    var weight: Int,
    var title: String,
    var target: String,

    val thumbnailHash: String,
    val flagOpened: Boolean,
    val flagRead: Boolean,
    val flagFavourite: Boolean,
    val flagModified: Date
)
