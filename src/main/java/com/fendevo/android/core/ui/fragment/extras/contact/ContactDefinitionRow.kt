/*
 * The DefinitionRow for contact fields, adding isWritable as copied from ContactDefinitionEntity
 * by ContactDefinitionRowMapper.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.ui.fragment.extras.DefinitionRow

data class ContactDefinitionRow(
    override val id: Id,
    override val key: String,
    override val displayName: String,
    override val type: String,
    val isWritable: Boolean
) : DefinitionRow
