/*
 * Parses an attachment with every field nullable; toAttachment turns it into the domain
 * Attachment.
 */
package com.fendevo.android.core.data.message.remote

import com.fendevo.android.core.model.Attachment

/** An attachment of a message or event; its bytes are served at attachment/{hash}/binary. */
class AttachmentJson {
    var hash: String? = null
    var filename: String? = null
    var mimeType: String? = null
    var offlineAvailable: Boolean? = null
}

/**
 * The owning item's id comes from the caller; missing strings become empty and offlineAvailable
 * false.
 */
fun AttachmentJson.toAttachment(itemId: Int): Attachment =
    Attachment(itemId, hash ?: "", filename ?: "", mimeType ?: "", offlineAvailable ?: false)
