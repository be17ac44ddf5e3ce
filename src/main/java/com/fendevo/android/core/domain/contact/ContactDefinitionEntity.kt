package com.fendevo.android.core.domain.contact

import com.fendevo.android.core.domain.Id

// Describes one extras field of contacts and user profiles; key is the extras key.
data class ContactDefinitionEntity(
    val id: Id,
    val key: String,
    val displayName: String,
    val type: String,
    val isWritable: Boolean
)
