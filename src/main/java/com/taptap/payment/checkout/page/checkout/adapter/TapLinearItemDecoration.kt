package com.taptap.payment.checkout.page.checkout.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taptap.payment.checkout.utils.DensityUtils

/**
 * A one-dp line of color between the rows of a vertical list.
 */
internal class TapLinearItemDecoration(color: Int) : RecyclerView.ItemDecoration() {
    /**
     * At least 1 px, so the line never disappears on low-density screens. Example: density 0.75
     * gives 0.75 px, raised to 1.
     */
    private val height = DensityUtils.dpToPx(1F).coerceAtLeast(1F)
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // No gap above the first row. Every later row is pushed down by the line's height.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = height.toInt()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Starts at 1, so a line is drawn into that gap above each visible child except the first.
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.top - height
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), child.top.toFloat(), paint)
        }
    }
}
