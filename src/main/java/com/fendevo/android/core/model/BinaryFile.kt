/*
 * Sorts MIME strings into four categories.
 */
package com.fendevo.android.core.model

/**
 * A binary file served by the API.
 */
object BinaryFile {

    enum class MimeType {
        IMAGE, VIDEO, AUDIO, PDF;

        companion object {
            @JvmStatic
            fun fromValue(value: String?): MimeType? {
                // Lowercases first so "Image/PNG" maps to IMAGE; a null value gives null.
                val type = value?.lowercase() ?: return null
                return when {
                    type.startsWith("image/") -> IMAGE
                    type.startsWith("video/") -> VIDEO
                    type.startsWith("audio/") -> AUDIO
                    // PDF needs the exact type, while the others match any subtype by prefix.
                    type == "application/pdf" -> PDF
                    else -> null
                }
            }
        }
    }
}
