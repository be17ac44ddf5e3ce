package com.fendevo.android.core.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.welvodex.incrowd.android.framework.app.LibraryApp

/**
 * Simple base view holder class for presenting a domain object.
 *      - All containing views are styled using the current styler
 *      - Optional click listener for the current view. It does not set click listeners for child views.
 *      - Responsible for binding data ([bind])
 *
 */
abstract class BaseViewHolder<T>(binding: ViewBinding, onClick: ((Int)->Unit)? = null):
    RecyclerView.ViewHolder(binding.root) {

    init {
        LibraryApp.getStyler().styleContainerViews(binding.root)

        // The position is read at click time, so it follows moves. A tap on a row without a
        // position is ignored.
        if(onClick != null) binding.root.setOnClickListener { positionOrNull?.let(onClick) }
    }

    /**
     * The row's adapter position now, or null while the item is being removed or awaiting layout
     * (RecyclerView.NO_POSITION). Taps on child views read it the same way as the row's own tap.
     */
    protected val positionOrNull: Int?
        get() = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }

    abstract fun bind(item: T)
}
