package com.fendevo.android.core.domain.menu

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.model.MenuGraphic
import java.util.Date

/** One menu of the whitelabel's menu tree. */
data class MenuEntity(
    val id: MenuId,
    val parent: MenuId,
    val stringId: String,
    val created: Date,
    val modified: Date,
    val lastReset: Date,
    val description: String,
    val displayName: String,
    val displayNameLong: String,
    val hidden: Boolean,
    val type: String,
    val layout: String,
    val weight: Int,
    val groupBy: String,
    val graphics: Map<String, MenuGraphic>
)
