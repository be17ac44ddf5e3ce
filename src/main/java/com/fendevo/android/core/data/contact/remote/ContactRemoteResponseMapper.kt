/*
 * Turns a contact parsed from JSON into a domain contact and fills every missing field with a
 * default.
 */
package com.fendevo.android.core.data.contact.remote

import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.contact.ContactEntity
import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme
import java.util.Date
import org.koin.java.KoinJavaComponent.get

// Missing fields become epoch dates, empty strings and empty extras, as for locations.
class ContactRemoteResponseMapper : Mapper<ContactJson, ContactEntity> {

    /**
     * Extras are kept twice from the same map: as the map itself and as a JSON string. The
     * ObjectMapper taken from Koin writes the string, which is the form the local store saves and
     * parses back. Null extras give an empty map and the string "{}". The thumbnail hash is
     * wrapped by IncrowdScheme.THUMBNAIL only when it is present; otherwise it is empty.
     */
    override fun mapTo(from: ContactJson): ContactEntity = ContactEntity(
        id = Id.parse(from.id),
        menuId = MenuId.parse(from.menuId),
        created = from.created ?: Date(0),
        modified = from.modified ?: Date(0),
        username = from.username.orEmpty(),
        alias = from.alias.orEmpty(),
        thumbnailHash = from.thumbnailHash?.let { IncrowdScheme.THUMBNAIL.wrap("%s", it) }.orEmpty(),
        extras = get<ObjectMapper>(ObjectMapper::class.java).writeValueAsString(from.extras.orEmpty()),
        extrasMap = from.extras.orEmpty()
    )
}
