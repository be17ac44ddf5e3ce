package com.fendevo.android.core.utils

/** A copy of this list in which every element matching [predicate] is replaced by [newValue]. */
fun <T> List<T>.replace(newValue: T, predicate: (T) -> Boolean): List<T> =
    map { if (predicate(it)) newValue else it }
