package com.fendevo.android.core.data.social.remote

import com.fendevo.android.core.domain.MenuId

/**
 * What a social feed hangs on: a menu (its wall) or an item (comments on it). The lowercased name
 * is the first path segment of the feed calls, "menu" or "item".
 */
enum class SocialType {
    MENU,
    ITEM;

    companion object {
        fun parse(menuId: MenuId): SocialType = if (menuId.value > 0) MENU else ITEM
    }
}
