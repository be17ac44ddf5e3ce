/*
 * Holds one menu entry in a Serializable form so it can travel in fragment arguments and Intent
 * extras, as HomeFragment does. fromEntity copies a MenuEntity, renaming its display names to
 * title and titleLong.
 */
package com.fendevo.android.core.ui.fragment.submenu

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.menu.MenuEntity
import com.fendevo.android.core.model.MenuGraphic
import java.io.Serializable

/** One menu entry as shown in the menu screens. */
data class MenuRow(
    val id: MenuId,
    val stringId: String,
    val type: String,
    val layout: String,
    val title: String?,
    val titleLong: String?,
    val description: String,
    val groupBy: String,
    val graphics: Map<String, MenuGraphic>
) : Serializable {

    /** The title for toolbars, "" when the menu has none. */
    val displayTitle: String
        get() = title.orEmpty()

    /** The graphic stored under tag ("grid", "thumbnail", "submenu_header"), or null. */
    fun getGraphic(tag: String): MenuGraphic? = graphics[tag]

    companion object {
        /**
         * The graphics are copied into a HashMap, a Serializable map type, so the row does not
         * hold the entity's map itself.
         */
        fun fromEntity(entity: MenuEntity): MenuRow = MenuRow(
            id = entity.id,
            stringId = entity.stringId,
            type = entity.type,
            layout = entity.layout,
            title = entity.displayName,
            titleLong = entity.displayNameLong,
            description = entity.description,
            groupBy = entity.groupBy,
            graphics = HashMap(entity.graphics)
        )
    }
}
