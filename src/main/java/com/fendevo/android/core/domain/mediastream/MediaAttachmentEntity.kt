/*
 * Describes one media attachment of a stream item and builds the address its media loads from.
 */
package com.fendevo.android.core.domain.mediastream

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId

/**
 * linkLoadingUri is a body property, so equals and copy ignore it; it is rebuilt on every read
 * from the current API_URL, with no separator added before "menu/".
 */
data class MediaAttachmentEntity(
    val mimeType: String,
    val linkUri: String,
    val attachmentType: Int,

    val itemId: Id,
    val menuId: MenuId
) {
    // Built from the raw numeric ids
    val linkLoadingUri: String
        get() = LibraryApp.getGlobals().API_URL + "menu/" + menuId.value + "/mediastream/" + itemId.value + "/media"
}
