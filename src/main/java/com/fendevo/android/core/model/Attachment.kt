/*
 * Describes an attached file and derives its loader URIs from the hash; the MIME category decides
 * whether a thumbnail URI exists.
 */
package com.fendevo.android.core.model

import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme
import java.io.Serializable

/**
 * A file attached to an item, found by its hash. Images and videos have a thumbnail.
 */
open class Attachment(
    val itemId: Int,
    val hash: String,
    val filename: String,
    val mimeTypeValue: String,
    val isOfflineAvailable: Boolean = false
) : Serializable {

    /**
     * Null when mimeTypeValue is none of the categories BinaryFile knows, e.g. "text/plain".
     */
    val mimeType: BinaryFile.MimeType?
        get() = BinaryFile.MimeType.fromValue(mimeTypeValue)

    open val uri: String
        get() = IncrowdScheme.ATTACHMENT.wrap("%s", hash)

    /**
     * Only images and videos get one; for "application/pdf" this is null.
     */
    open val uriThumbnail: String?
        get() = when (mimeType) {
            BinaryFile.MimeType.IMAGE, BinaryFile.MimeType.VIDEO -> IncrowdScheme.THUMBNAIL.wrap("%s", hash)
            else -> null
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so an Attachment never equals a SocialAttachment with the same
        // fields.
        if (other == null || other.javaClass != javaClass) return false
        other as Attachment
        return itemId == other.itemId && hash == other.hash && filename == other.filename &&
                mimeTypeValue == other.mimeTypeValue && isOfflineAvailable == other.isOfflineAvailable
    }

    /**
     * Uses only hash and itemId, both compared in equals, so equal objects share a hash code.
     */
    override fun hashCode(): Int = hash.hashCode() * 31 + itemId

    companion object {
        @JvmField
        val FILENAME_COMPARATOR: Comparator<Attachment> =
            Comparator { a, b -> a.filename.compareTo(b.filename, ignoreCase = true) }
    }
}
