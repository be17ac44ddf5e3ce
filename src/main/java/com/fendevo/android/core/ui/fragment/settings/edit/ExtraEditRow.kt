/*
 * Bundles one extra field's value, edit flag, definition and optional text watcher.
 */
package com.fendevo.android.core.ui.fragment.settings.edit

import com.fendevo.android.core.ui.fragment.extras.DefinitionRow

data class ExtraEditRow(
    val value: String,
    val isEditable: Boolean,
    val row: DefinitionRow,
    val watcher: ExtrasTextWatcher?
)
