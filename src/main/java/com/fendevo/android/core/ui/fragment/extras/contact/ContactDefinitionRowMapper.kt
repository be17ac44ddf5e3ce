/*
 * Copies each field of a ContactDefinitionEntity one to one into a ContactDefinitionRow, so the
 * extras screens can treat contact definitions like any other DefinitionRow.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.contact.ContactDefinitionEntity

class ContactDefinitionRowMapper : Mapper<ContactDefinitionEntity, ContactDefinitionRow> {
    override fun mapTo(from: ContactDefinitionEntity): ContactDefinitionRow = ContactDefinitionRow(
        id = from.id,
        key = from.key,
        displayName = from.displayName,
        type = from.type,
        isWritable = from.isWritable
    )
}
