package com.fendevo.android.core.model

/**
 * An image or video on a social post.
 */
class SocialAttachment(
    socialId: Int,
    hash: String,
    filename: String,
    mimeTypeValue: String
) : Attachment(socialId, hash, filename, mimeTypeValue)
