/*
 * Parses and prints deep-link paths; toString rebuilds the path from the kept pairs only.
 */
package com.fendevo.android.core.model

import java.io.Serializable

/**
 * A deep link into the content, e.g. "menu/12/item/34/social/56": pairs of type and id, walked
 * from the outermost screen inwards.
 */
class Route(val parts: List<Part>) : Serializable {

    data class Part(val type: String, val id: Int) : Serializable {
        fun isType(type: String): Boolean = this.type.equals(type, ignoreCase = true)
    }

    /**
     * The part that follows the part of [type] with [id], or null when there is none.
     */
    fun getNextPart(type: String, id: Int): Part? {
        // Matches type case-insensitively; for "menu/12/item/34", getNextPart("MENU", 12) gives
        // item 34, and the last part gives null.
        val index = parts.indexOfFirst { it.isType(type) && it.id == id }
        return if (index >= 0) parts.getOrNull(index + 1) else null
    }

    override fun toString(): String = parts.joinToString("/") { "${it.type}/${it.id}" }

    companion object {
        @JvmStatic
        fun createRoute(path: String?): Route? {
            // Blank tokens are dropped, so leading, trailing or doubled slashes are ignored.
            val tokens = path?.split("/")?.filter { it.isNotBlank() } ?: return null
            val parts = tokens.chunked(2).mapNotNull { pair ->
                val id = pair.getOrNull(1)?.toIntOrNull() ?: return@mapNotNull null
                Part(pair[0], id)
            }
            // No valid pair at all gives null rather than an empty route.
            return if (parts.isEmpty()) null else Route(parts)
        }

        @JvmStatic
        fun cast(value: Serializable?): Route? = value as? Route
    }
}
