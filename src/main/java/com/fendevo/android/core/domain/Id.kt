/*
 * Wraps an item's Int id in its own type, with UNKNOWN for ids that are absent.
 */
package com.fendevo.android.core.domain

import com.welvodex.incrowd.android.framework.Defines
import java.io.Serializable

/**
 * Typed numeric id of an item. toString() gives the plain number, so it can go into URLs.
 */
data class Id(val value: Int) : Serializable {

    override fun toString(): String = value.toString()

    companion object {
        @JvmField
        val UNKNOWN = Id(Defines.UNKOWN_ID)

        // parse(null) gives UNKNOWN; parse(5) gives Id(5).
        @JvmStatic
        fun parse(value: Int?): Id = if (value == null) UNKNOWN else Id(value)
    }
}
