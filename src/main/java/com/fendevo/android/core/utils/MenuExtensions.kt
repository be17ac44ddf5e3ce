/*
 * Menu helpers for tinting item icons from a style's colorControlNormal, dimming disabled items
 * and looking up a drawable id by name.
 */
package com.fendevo.android.core.utils

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.StyleRes
import androidx.core.graphics.drawable.DrawableCompat
import com.fendevo.android.core.R
import com.welvodex.incrowd.android.framework.app.LibraryApp

/** Tints the icon of the item [itemId] with the colorControlNormal of [style]. */
fun Menu.tintIcon(itemId: Int, @StyleRes style: Int) {
    findItem(itemId)?.tintIcon(style)
}

/** Tints this item's icon with the colorControlNormal of [style]. */
fun MenuItem.tintIcon(@StyleRes style: Int) {
    val icon = icon ?: return
    // The style is resolved through the application's context; a style without the attribute gives
    // color 0.
    val attrs = LibraryApp.getCurrent().obtainStyledAttributes(style, intArrayOf(R.attr.colorControlNormal))
    val color = attrs.getColor(0, 0)
    attrs.recycle()
    // mutate gives this icon its own state, so the tint does not spread to other uses of the same
    // drawable.
    val tinted = DrawableCompat.wrap(icon.mutate())
    DrawableCompat.setTint(tinted, color)
    setIcon(tinted)
}

/** Enables or disables [item]; a disabled item's icon is drawn half transparent. */
fun enableItem(item: MenuItem, enabled: Boolean) {
    item.isEnabled = enabled
    item.icon?.alpha = if (enabled) 255 else 128
}

/** The id of the drawable named [prefix] + [name], or 0 when there is none. */
fun Context.resourceIdForDrawable(prefix: String, name: String): Int = try {
    // Looks up the field by reflection, so prefix ic_ with name home reads R.drawable.ic_home; any
    // failure, such as no such field, gives 0.
    R.drawable::class.java.getField(prefix + name).getInt(null)
} catch (e: Exception) {
    0
}
