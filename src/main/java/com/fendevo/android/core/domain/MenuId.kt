/*
 * Wraps a menu's Int id in its own type, so it can't be passed where an item Id is expected.
 */
package com.fendevo.android.core.domain

import com.welvodex.incrowd.android.framework.Defines
import java.io.Serializable

/**
 * Typed numeric id of a menu. toString() gives the plain number, so it can go into URLs.
 */
data class MenuId(val value: Int) : Serializable {

    override fun toString(): String = value.toString()

    companion object {
        @JvmField
        val UNKNOWN = MenuId(Defines.UNKOWN_ID)

        // parse(null) yields UNKNOWN; parse(7) yields MenuId(7).
        @JvmStatic
        fun parse(value: Int?): MenuId = if (value == null) UNKNOWN else MenuId(value)
    }
}
