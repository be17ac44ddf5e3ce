package com.fendevo.android.core.utils

import java.util.Locale

val String.firstLetters: String get() {
    val list = split(" ").filter { it.isNotBlank() }
    // For a single word it falls back to raw string chars, so "anna" becomes "AN".
    val fn = try { list[0].first() } catch (e: Exception) { getOrNull(0) }
    val ln = try { list[1].first() } catch (e: Exception) { getOrNull(1) }

    return "${fn ?: ""}${ln ?: ""}".uppercase(Locale.ROOT)
}
