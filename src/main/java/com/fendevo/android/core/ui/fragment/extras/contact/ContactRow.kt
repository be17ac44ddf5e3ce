/*
 * A contact as shown in lists and details, readable by extras key.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.extras.ValuesRow

/** header: the group shown above the row when isHeaderNeeded (null: "remaining"). */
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
    /**
     * Extras win; only when a key is absent do "alias" and "username" fall back to the row's own
     * fields, so a definition keyed "alias" still finds a value.
     */
    override fun valueForKey(key: String): String? = extras[key] ?: mapOf("alias" to alias, "username" to username)[key]
}
