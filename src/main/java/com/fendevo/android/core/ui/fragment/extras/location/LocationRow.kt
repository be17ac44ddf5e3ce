/*
 * Holds one location for the list and detail screens, with its extra fields in a key-to-value map.
 * The header and title fields start empty and are filled later by updateRow.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.extras.ValuesRow

/** headerTitle, title and withHeader are set by LocationViewModel through updateRow. */
data class LocationRow(
    val id: Id,
    val menuId: MenuId,
    val displayName: String,
    val extras: Map<String, String>,
    var headerTitle: String? = null,
    var title: String = "",
    var withHeader: Boolean = false
) : ValuesRow {

    override fun valueForKey(key: String): String? = extras[key]

    /**
     * These are data-class properties, so updating them changes equals and hashCode.
     */
    fun updateRow(headerTitle: String?, title: String, withHeader: Boolean) {
        this.headerTitle = headerTitle
        this.title = title
        this.withHeader = withHeader
    }
}
