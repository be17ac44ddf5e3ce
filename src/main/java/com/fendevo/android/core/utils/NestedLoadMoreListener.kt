/*
 * Scroll listener that requests more content once each time a NestedScrollView reaches its bottom;
 * the caller re-arms it after the load.
 */
package com.fendevo.android.core.utils

import androidx.core.widget.NestedScrollView

/**
 * Calls [onLoadMore] once the scroll view reaches its bottom; it fires again only after
 * [setCanLoadAgain].
 */
class NestedLoadMoreListener(private val onLoadMore: () -> Unit) : NestedScrollView.OnScrollChangeListener {

    private var canLoad = true

    fun setCanLoadAgain() {
        canLoad = true
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val child = v.getChildAt(0) ?: return
        // With a 2000 px child in an 800 px view, it fires once scrollY reaches 1200.
        if (canLoad && scrollY >= child.measuredHeight - v.measuredHeight) {
            canLoad = false
            onLoadMore()
        }
    }
}
