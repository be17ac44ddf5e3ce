/*
 * Mutable, Serializable holder of one menu graphic's reference and names; all fields start null
 * and update sets them together.
 */
package com.fendevo.android.core.model

import java.io.Serializable

/**
 * A graphic of a menu; tag is its role ("grid", "thumbnail", "submenu_header"). Stored as JSON.
 */
class MenuGraphic : Serializable {
    var uri: String? = null
    var hash: String? = null
    var name: String? = null
    var originalName: String? = null
    var menuId: Int? = null
    var tag: String? = null

    /**
     * ref goes into uri; ref and tag must be non-null here, the rest may stay null.
     */
    fun update(ref: String, hash: String?, name: String?, originalName: String?, menuId: Int?, tag: String) {
        this.uri = ref
        this.hash = hash
        this.name = name
        this.originalName = originalName
        this.menuId = menuId
        this.tag = tag
    }
}
