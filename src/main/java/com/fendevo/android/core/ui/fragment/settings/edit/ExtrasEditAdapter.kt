/*
 * Shows a list of profile extras as header, on/off switch and text rows, and collects switch edits
 * into the caller's pendingChanges map. getItemViewType picks the row kind from the row's type
 * string, createItemViewHolder inflates the matching binding, and bindItemViewHolder hands the
 * item to that holder's bind. Switch rows write to pendingChanges directly, while text rows attach
 * the watcher carried by each ExtraEditRow. The map belongs to whoever built the adapter, so
 * entries outlive rebinding and scrolling.
 */
package com.fendevo.android.core.ui.fragment.settings.edit

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.fendevo.android.core.databinding.CellEditProfileBooleanBinding
import com.fendevo.android.core.databinding.CellEditProfileHeaderBinding
import com.fendevo.android.core.databinding.CellEditProfileValueBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.BooleanUtils
import com.fendevo.android.core.utils.inflater

/**
 * pendingChanges maps a row key to its new value as a string, and a key is present only while the
 * switch differs from the value its row was bound with.
 */
class ExtrasEditAdapter(private val pendingChanges: HashMap<String, String>): LoadMoreAdapter<ExtraEditRow>(diffCallback) {
    /**
     * Any view type other than HEADER or BOOL, including whatever the base class returns, gets a
     * text row.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ExtraEditRow> {
        return when (viewType) {
            HEADER -> {
                val binding = CellEditProfileHeaderBinding.inflate(parent.inflater, parent, false)
                HeaderEditViewHolder(binding)
            }
            BOOL -> {
                val binding = CellEditProfileBooleanBinding.inflate(parent.inflater, parent, false)
                BoolEditViewHolder(binding)
            }
            else -> {
                val binding = CellEditProfileValueBinding.inflate(parent.inflater, parent, false)
                TextEditViewHolder(binding)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Matching ignores case, so "Bool" and "BOOL" both give a switch row, and any other type
        // falls back to the base class's view type.
        return when (getItem(position).row.type.lowercase()) {
            "header" -> HEADER
            "bool" -> BOOL

            else -> super.getItemViewType(position)
        }
    }

    /**
     * The cast relies on createItemViewHolder building every holder as a BaseViewHolder of
     * ExtraEditRow.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: ExtraEditRow) {
        (holder as BaseViewHolder<ExtraEditRow>).bind(item)
    }

    private inner class HeaderEditViewHolder(private val viewBinding: CellEditProfileHeaderBinding):
        BaseViewHolder<ExtraEditRow>(viewBinding) {

        override fun bind(item: ExtraEditRow) {
            viewBinding.title.setText(item.row.displayName)
        }
    }

    private inner class BoolEditViewHolder(private val viewBinding: CellEditProfileBooleanBinding):
        BaseViewHolder<ExtraEditRow>(viewBinding) {

        override fun bind(item: ExtraEditRow) {
            viewBinding.title.setText(item.row.displayName)

            // startValue is the bound value, and toggling back to it removes the key: a row bound
            // as "true" that is switched off and then on again leaves no entry.
            val startValue = BooleanUtils.fromString(item.value)
            // Drop the listener of a previously bound row so setting the state doesn't record a change for it
            viewBinding.value.setOnCheckedChangeListener(null)
            viewBinding.value.isChecked = startValue

            // Non-editable rows get no listener and a disabled switch, so they never add to
            // pendingChanges.
            if (item.isEditable) {
                viewBinding.value.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked != startValue) {
                        pendingChanges[item.row.key] = isChecked.toString()
                    } else {
                        pendingChanges.remove(item.row.key)
                    }
                }
                viewBinding.value.isEnabled = true
            } else {
                viewBinding.value.isEnabled = false
            }
        }
    }

    private inner class TextEditViewHolder(private val viewBinding: CellEditProfileValueBinding):
        BaseViewHolder<ExtraEditRow>(viewBinding) {

        /**
         * Runs once per holder: it adds a 255-character counter and a focus listener that moves
         * the cursor to the end of the text.
         */
        init {
            viewBinding.profileEdit.addTextChangedListener(
                CharacterCountWatcher(viewBinding.profileEdit, 255)
            )
            viewBinding.profileEdit.setOnFocusChangeListener { _, focused ->
                if (focused)
                    viewBinding.profileEdit.setSelection(viewBinding.profileEdit.length())
            }
        }

        override fun bind(item: ExtraEditRow) {
            // Clearing before setText stops the watcher of the row this holder showed before from
            // treating the new row's text as an edit.
            viewBinding.profileEdit.clearTextChangedListeners()
            viewBinding.profileEdit.setText(item.value)
            if (item.isEditable) {
                viewBinding.profileEdit.isEnabled = true
                viewBinding.profileEdit.addTextChangedListener(item.watcher)
            } else {
                viewBinding.profileEdit.isEnabled = false
            }
            viewBinding.profileEditHint.setText(item.row.displayName)
            viewBinding.profileEdit.setHint(item.row.displayName)
        }
    }

    companion object {
        private const val HEADER = 4
        private const val BOOL = 5

        /**
         * Rows are the same item when their row ids match; contents are equal when value,
         * editability, key and display name all match, so a change to any of these rebinds the
         * row.
         */
        private val diffCallback = object :DiffUtil.ItemCallback<ExtraEditRow>() {
            override fun areItemsTheSame(oldItem: ExtraEditRow, newItem: ExtraEditRow): Boolean {
                return oldItem.row.id == newItem.row.id
            }

            override fun areContentsTheSame(oldItem: ExtraEditRow, newItem: ExtraEditRow): Boolean {
                return oldItem.value == newItem.value
                        && oldItem.isEditable == newItem.isEditable
                        && oldItem.row.key == newItem.row.key
                        && oldItem.row.displayName == newItem.row.displayName
            }

        }
    }
}
