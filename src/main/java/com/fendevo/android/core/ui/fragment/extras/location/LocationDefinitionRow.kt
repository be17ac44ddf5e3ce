/*
 * Holds one location field definition as the id, key, display name and type that DefinitionRow
 * exposes.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.ui.fragment.extras.DefinitionRow

data class LocationDefinitionRow(
    override val id: Id,
    override val key: String,
    override val displayName: String,
    override val type: String
) : DefinitionRow
