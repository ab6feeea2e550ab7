package com.taptap.payment.checkout.page.widget

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds the view's corners by radius pixels.
 */
internal fun View.setCornerRadius(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Read at each outline update, so the rounding follows the view's current size.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}
