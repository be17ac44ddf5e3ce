package com.fendevo.android.core.ui.fragment.extras.contact

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.extras.ValuesRow

/**
 * header is the group value shown above the row when isHeaderNeeded; null stands for the
 * "remaining" group. ContactViewModel fills both.
 */
data class ContactRow(
    val id: Id,
    val menuId: MenuId,
    val title: String,
    val username: String,
    val alias: String,
    val thumbnailHash: String,
    val extras: Map<String, String>,
    val header: String? = null,
    val isHeaderNeeded: Boolean = false
) : ValuesRow {
    override fun valueForKey(key: String): String? = extras[key]
}
