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

        // The position is read at click time, so it follows moves. A tap while the item is being
        // removed or awaiting layout (RecyclerView.NO_POSITION) has no row and is ignored.
        if(onClick != null) binding.root.setOnClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) onClick(bindingAdapterPosition)
        }
    }

    abstract fun bind(item: T)
}
