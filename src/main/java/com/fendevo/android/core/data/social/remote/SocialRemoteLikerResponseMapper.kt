/*
 * Turns one liker record from the API into a SocialLikerEntity: a missing alias or username
 * becomes an empty string, and the thumbnail hash is wrapped by the THUMBNAIL scheme, or left
 * empty when absent.
 */
package com.fendevo.android.core.data.social.remote

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.social.SocialLikerEntity
import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme

class SocialRemoteLikerResponseMapper : Mapper<SocialLikerJson, SocialLikerEntity> {

    override fun mapTo(from: SocialLikerJson): SocialLikerEntity = SocialLikerEntity(
        id = Id.parse(from.id),
        alias = from.alias.orEmpty(),
        username = from.username.orEmpty(),
        thumbnailHash = from.thumbnailHash?.let { IncrowdScheme.THUMBNAIL.wrap("%s", it) }.orEmpty()
    )
}
