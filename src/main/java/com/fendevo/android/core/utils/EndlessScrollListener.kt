/*
 * Tracks the item count at which it last asked for more, so repeated downward scrolls within one
 * page trigger a single request.
 */
package com.fendevo.android.core.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [loadMoreAction] when scrolling down comes near the end of the list, once for each length
 * the list reaches.
 */
class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val loadMoreAction: () -> Unit
) : RecyclerView.OnScrollListener() {

    private var requestedAtCount = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val total = layoutManager.itemCount
        // A shorter list (a refresh) starts the count again.
        if (total < requestedAtCount) requestedAtCount = 0
        // With THRESHOLD 5 and 20 items, the action fires when item 15 becomes visible, and not
        // again until the list holds more than 20.
        if (total > requestedAtCount && layoutManager.findLastVisibleItemPosition() >= total - THRESHOLD) {
            requestedAtCount = total
            loadMoreAction()
        }
    }

    companion object {
        private const val THRESHOLD = 5
    }
}
