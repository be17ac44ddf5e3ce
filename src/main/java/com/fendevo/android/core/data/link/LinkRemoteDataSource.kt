/*
 * Declares the remote link operations: a page of a menu's links with a more-available flag, one
 * link by id, and a flag update that returns the resulting flags.
 */
package com.fendevo.android.core.data.link

import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.message.remote.ItemFlags
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.link.LinkEntity

interface LinkRemoteDataSource {
    suspend fun loadLinks(menuId: MenuId, page: Int): PagedResponse<LinkEntity>
    suspend fun loadLink(menuId: MenuId, itemId: Id): LinkEntity
    suspend fun updateItemFlags(menuId: MenuId, itemId: Id, opened: Boolean, markedAsRead: Boolean, markedAsFavourite: Boolean): ItemFlags
}
