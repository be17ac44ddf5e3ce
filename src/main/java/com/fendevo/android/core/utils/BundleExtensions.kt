/*
 * Reads menu and id arguments out of a possibly null Bundle, so callers can pass fragment
 * arguments directly; a null bundle gives the same result as a missing key.
 */
package com.fendevo.android.core.utils

import android.os.Bundle
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.welvodex.incrowd.android.framework.Defines
import java.io.Serializable

/*
 * Readers for the standard "incrowd.defines.*" arguments of content fragments. Ids are stored as
 * Int extras; a missing id reads as Defines.UNKOWN_ID (-1).
 */

@Suppress("DEPRECATION")
fun Bundle?.getMenuSerializable(): Serializable? = this?.getSerializable(Defines.EXTRA_MENU)

/**
 * Any other type, or null, gives null rather than throwing.
 */
fun Serializable?.getMenuRow(): MenuRow? = this as? MenuRow

fun Bundle?.getMenuId(): Int = this?.getInt(Defines.EXTRA_MENU_ID, Defines.UNKOWN_ID) ?: Defines.UNKOWN_ID

fun Bundle?.getItemId(): Int = this?.getInt(Defines.EXTRA_ITEM_ID, Defines.UNKOWN_ID) ?: Defines.UNKOWN_ID

fun Bundle?.getSocialId(): Id = Id(this?.getInt(Defines.EXTRA_SOCIAL_ID, Defines.UNKOWN_ID) ?: Defines.UNKOWN_ID)
