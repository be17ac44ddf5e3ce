/*
 * Pairs a field definition with an item's value so details screens can list every defined field,
 * whatever kind of item holds the values.
 */
package com.fendevo.android.core.ui.fragment.extras

import com.fendevo.android.core.domain.Id

/** The definition of one extras field (contacts, locations, user profiles). */
interface DefinitionRow {
    val id: Id
    val key: String
    val displayName: String
    val type: String
}

/** A row whose extras values can be read by definition key. */
interface ValuesRow {
    fun valueForKey(key: String): String?
}

/** One field of a details screen: its definition and the item's value ("" when it has none). */
data class ExtraRow(
    val row: DefinitionRow,
    val value: String
)

/**
 * A missing value becomes "", so every definition yields a row.
 */
fun getExtraRow(definition: DefinitionRow, item: ValuesRow): ExtraRow =
    ExtraRow(definition, item.valueForKey(definition.key).orEmpty())
