/*
 * Adds a server-side id and an owning menuId to the localId base, so contact and location rows can
 * be grouped by menu.
 */
package com.fendevo.android.core.database.models

/** A row of an item (server id) that belongs to a menu. */
abstract class BaseMenuIdTable : BaseLocalIdTable() {
    abstract val id: Int
    abstract val menuId: Int
}
