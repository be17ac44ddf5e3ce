/*
 * Copies the id, alias, user name and thumbnail hash of someone who liked a social item into the
 * row the likes list shows.
 */
package com.fendevo.android.core.ui.fragment.social.likes

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.social.SocialLikerEntity

class SocialLikerRowMapper : Mapper<SocialLikerEntity, SocialLikerRow> {
    override fun mapTo(from: SocialLikerEntity): SocialLikerRow = SocialLikerRow(
        id = from.id,
        alias = from.alias,
        username = from.username,
        thumbnailHash = from.thumbnailHash
    )
}
