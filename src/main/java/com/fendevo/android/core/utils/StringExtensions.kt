/*
 * Builds up to two uppercase initials: "ada lovelace" gives "AL", while the single word "ada"
 * falls back to its second character, giving "AD".
 */
package com.fendevo.android.core.utils

import java.util.Locale

val String.firstLetters: String get() {
    val words = split(" ").filter { it.isNotBlank() }
    val firstInitial = try { words[0].first() } catch (e: Exception) { getOrNull(0) }
    val secondInitial = try { words[1].first() } catch (e: Exception) { getOrNull(1) }

    return "${firstInitial ?: ""}${secondInitial ?: ""}".uppercase(Locale.ROOT)
}
