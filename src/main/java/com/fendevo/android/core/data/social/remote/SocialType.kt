/*
 * Picks the feed path segment from a menu id: MENU for any id above zero, otherwise ITEM.
 */
package com.fendevo.android.core.data.social.remote

import com.fendevo.android.core.domain.MenuId

// The lowercased name is the path segment of the feed calls: "menu" (a menu's wall) or "item" (comments on an item).
enum class SocialType {
    MENU,
    ITEM;

    companion object {
        fun parse(menuId: MenuId): SocialType = if (menuId.value > 0) MENU else ITEM
    }
}
