/*
 * Funnels every AdapterDataObserver callback, including range changes with a payload, into one
 * callback with no arguments. A caller such as TimelinePageFragment can then recheck the adapter's
 * state after any change without handling positions.
 */
package com.fendevo.android.core.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onChange] on every change of the adapter's data, whatever its kind.
 */
class SimpleAdapterDataObserver(private val onChange: () -> Unit) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() = onChange()
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChange()
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = onChange()
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChange()
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChange()
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChange()
}
