/*
 * Base for list adapters whose last row can be swapped for a loading cell. While showLoadingMore
 * is set, the item at the final list position gets TYPE_LOAD_MORE, is built from
 * CellLoadMoreBinding and is left unbound. Subclasses create and bind every other row.
 */
package com.fendevo.android.core.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.databinding.CellLoadMoreBinding
import com.fendevo.android.core.utils.inflater

abstract class LoadMoreAdapter<T>(
    differ: DiffUtil.ItemCallback<T>
) : ListAdapter<T, RecyclerView.ViewHolder>(
    differ
) {
    companion object {
        const val TYPE_LOAD_MORE = 1
        const val TYPE_OTHER = 2
        const val TYPE_BIG = 3
    }

    /**
     * Toggling marks the final position as changed, so RecyclerView asks for its view type again
     * and rebinds it. No row is added or removed, so the list's own last item is what the loading
     * cell covers.
     */
    var showLoadingMore = false
        set(value) {
            notifyItemChanged(itemCount - 1)
            field = value
        }

    /**
     * Example: with 10 items and the flag set, only position 9 matches; with the flag cleared, no
     * position does.
     */
    protected fun isLoadingMoreRow(position: Int) = showLoadingMore && position == itemCount - 1

    override fun getItemViewType(position: Int) =
            if (isLoadingMoreRow(position)) TYPE_LOAD_MORE else TYPE_OTHER

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    /**
     * Every view type other than TYPE_LOAD_MORE goes to the subclass factory.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        TYPE_LOAD_MORE -> createLoadingViewHolder(parent)
        else -> createItemViewHolder(parent, viewType)
    }

    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = CellLoadMoreBinding.inflate(parent.inflater, parent, false)
        return LoadingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row has nothing to bind
        if (!isLoadingMoreRow(position)) {
            bindItemViewHolder(holder, getItem(position))
        }
    }

    abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: T)

}
