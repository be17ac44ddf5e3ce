/*
 * Turns a link's target text into one of four opening modes.
 */
package com.fendevo.android.core.ui.fragment.link

import java.util.Locale

enum class LinkTarget(private val jsonValue: String) {
    EXTERN("extern"),
    EXTERN_CONFIRM("extern.confirm"),
    INTERN("intern.inline"),
    INTERN_FULLSCREEN("intern.fullscreen");

    companion object {
        /**
         * Case-insensitive match, so "INTERN.INLINE" gives INTERN; null or unknown text falls back
         * to EXTERN.
         */
        fun cast(value: String?): LinkTarget = values().firstOrNull { target ->
            target.jsonValue == value?.lowercase(Locale.ROOT)
        } ?: EXTERN
    }
}
