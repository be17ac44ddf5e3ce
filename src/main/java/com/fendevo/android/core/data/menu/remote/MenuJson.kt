/*
 * Response shape of the menus endpoint, with each menu's graphics keyed by tag. GraphicJson also
 * builds a graphic's image URI from the whitelabel id, the menu id and the hash, wrapped by
 * IncrowdScheme.MENU_GRAPHIC.
 */
package com.fendevo.android.core.data.menu.remote

import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme
import com.fendevo.android.core.data.common.remote.BaseResponse
import java.util.Date

class MenuJson {
    var id: Int? = null
    // null for the root menus
    var parentId: Int? = null
    var stringId: String? = null
    var created: Date? = null
    var modified: Date? = null
    var lastReset: Date? = null
    var description: String? = null
    var displayName: String? = null
    var displayNameLong: String? = null
    var hidden: Boolean? = null
    var type: String? = null
    var layout: String? = null
    var weight: Int? = null
    var groupBy: String? = null
    // keyed by tag: "grid", "thumbnail", "submenu_header"
    var graphics: Map<String, GraphicJson>? = null
}

/**
 * In generateUri a missing menu id becomes -1 and a missing hash an empty string; for example,
 * whitelabel 5, menu null and hash "ab" give whitelabel/5/menu/-1/graphic/ab/binary before
 * wrapping.
 */
class GraphicJson {
    var hash: String? = null
    var mimeType: String? = null
    var filename: String? = null

    /** Image URI that GlideUtils loads from whitelabel/{whitelabelId}/menu/{menuId}/graphic/{hash}/binary. */
    fun generateUri(whitelabelId: Int, menuId: Int?): String =
        IncrowdScheme.MENU_GRAPHIC.wrap("whitelabel/%d/menu/%d/graphic/%s/binary", whitelabelId, menuId ?: -1, hash ?: "")
}

class MenuListResponse : BaseResponse() {
    var results: List<MenuJson>? = null
}
