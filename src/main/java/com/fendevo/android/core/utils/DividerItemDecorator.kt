/*
 * RecyclerView decoration that reserves space below every row except the last in getItemOffsets,
 * and paints the divider into that space in onDraw.
 */
package com.fendevo.android.core.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] (1 px high when it has no height of its own) between the rows of a list, not
 * after the last one.
 */
class DividerItemDecorator(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    private val dividerHeight: Int
        get() = if (divider.intrinsicHeight > 0) divider.intrinsicHeight else 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION, a view being removed, gets no offset; with 10 items, positions 0 to 8 get
        // the gap and 9 does not.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = dividerHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin, inside the gap reserved above.
            val top = child.bottom + params.bottomMargin
            divider.setBounds(left, top, right, top + dividerHeight)
            divider.draw(canvas)
        }
    }
}
