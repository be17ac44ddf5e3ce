/*
 * Turns a ContactEntity into a ContactRow, passing extrasMap through for valueForKey lookups;
 * header fields keep their defaults until ContactViewModel groups the rows.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.contact.ContactEntity

class ContactRowMapper : Mapper<ContactEntity, ContactRow> {
    override fun mapTo(from: ContactEntity): ContactRow = ContactRow(
        id = from.id,
        menuId = from.menuId,
        // The alias, or the user name when no alias is set
        title = from.alias.ifEmpty { from.username },
        username = from.username,
        alias = from.alias,
        thumbnailHash = from.thumbnailHash,
        extras = from.extrasMap
    )
}
