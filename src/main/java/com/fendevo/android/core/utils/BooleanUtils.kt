/*
 * Parses loose boolean strings; surrounding whitespace is trimmed first, so a padded value like '
 * Yes ' reads as true.
 */
package com.fendevo.android.core.utils

object BooleanUtils {
    /** Reads "true", "yes", "on" and "1" (any case) as true; anything else, or null, as false. */
    @JvmStatic
    fun fromString(value: String?): Boolean =
        value?.trim()?.lowercase() in setOf("true", "yes", "on", "1")
}
