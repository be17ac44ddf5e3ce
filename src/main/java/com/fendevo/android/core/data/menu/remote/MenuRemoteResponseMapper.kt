/*
 * Converts a MenuJson from the API into a MenuEntity, normalising the menu type and layout names
 * and filling every missing field with a fixed default: an empty string, false, -1 or the epoch
 * Date(0). Graphics are rebuilt as MenuGraphic objects whose URI comes from the current session's
 * whitelabel id and the menu id.
 */
package com.fendevo.android.core.data.menu.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.menu.MenuEntity
import com.fendevo.android.core.model.MenuGraphic
import java.util.Date

internal class MenuRemoteResponseMapper : Mapper<MenuJson, MenuEntity> {
    override fun mapTo(from: MenuJson): MenuEntity {
        // Lowercasing happens after the match, and the match is case-sensitive: "calendar" becomes
        // "event", but "Calendar" misses every branch and ends up as "calendar". A null type gives
        // "".
        val type = when(from.type) {
            "locations" -> "location"
            "contacts" -> "contact"
            "calendar" -> "event"
            else -> from.type ?: ""
        }.lowercase()
        // Three layout names all collapse to "bar", and a null layout gives "". Unlike type,
        // layout is not lowercased.
        val layout = when(from.layout) {
            "custom.card", "list_bg_img", "list_img_bg" -> "bar"
            else -> from.layout ?: ""
        }

        // The session is read once here, so every graphic URI in this menu uses the same
        // whitelabel id.
        val whitelabelId = LibraryApp.getCurrent().currentSession.whitelabelId
        return MenuEntity(
            id = MenuId.parse(from.id),
            parent = MenuId.parse(from.parentId),
            stringId = from.stringId ?: "",
            created = from.created ?: Date(0),
            modified = from.modified ?: Date(0),
            lastReset = from.lastReset ?: Date(0),
            description = from.description ?: "",
            displayName = from.displayName ?: "",
            displayNameLong = from.displayNameLong ?: "",
            hidden = from.hidden ?: false,
            type = type,
            layout = layout,
            weight = from.weight ?: -1,
            groupBy = from.groupBy ?: "",
            graphics = from.graphics?.map {
                // Each graphics entry keeps its key both as the result map key and as the
                // graphic's tag. Null graphics give an empty map.
                val uri = it.value.generateUri(whitelabelId, from.id)
                val graphic = MenuGraphic().also { g: MenuGraphic ->
                    g.update(
                            ref = uri,
                            hash = it.value.hash,
                            name = it.value.mimeType,
                            originalName = it.value.filename,
                            menuId = from.id,
                            tag = it.key)
                }
                (it.key to graphic)
            }?.toMap() ?: mapOf()
        )
    }
}
