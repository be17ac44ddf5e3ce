/*
 * Turns a remote media item JSON into a MediaItemEntity with its attachments. The id and menu id
 * are parsed once and shared with every attachment. Missing fields become Date(0), empty strings,
 * 0 or false.
 */
package com.fendevo.android.core.data.mediastream.remote

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaAttachmentEntity
import com.fendevo.android.core.domain.mediastream.MediaItemEntity
import java.util.Date

class MediaStreamRemoteResponseMapper : Mapper<MediaItemJson, MediaItemEntity> {

    override fun mapTo(from: MediaItemJson): MediaItemEntity {

        val id = Id.parse(from.id)

        val menuID = MenuId.parse(from.menuId)

        // A null media list yields no attachments, and a missing attachment type becomes -1.
        val attachments = from.media?.map { json ->
            MediaAttachmentEntity(
                mimeType = json.mimeType ?: "",
                linkUri = json.link ?: "",
                attachmentType = json.type ?: -1,
                itemId = id,
                menuId = menuID
            )
        } ?: listOf()

        // The two bare false values are positional, so they depend on the constructor's parameter
        // order.
        return MediaItemEntity(
            id = id,
            menuId = menuID,
            created = from.created ?: Date(0),
            modified = from.modified ?: Date(0),
            message = from.message ?: "",
            likes = from.likes ?: 0,
            isLiked = from.didLike ?: false,
            userId = from.user?.userId ?: 0,
            userName = from.user?.username ?: "",
            userAlias = from.user?.alias ?: "",
            false,
            attachments = attachments,
            false
        )

    }

}
