package com.taptap.payment.checkout.api

import android.graphics.Bitmap

/**
 * Loads the pictures of the checkout pages (product and payment method icons) for the game.
 */
interface TapImageEngine {
    /**
     * callback hears the picture, or null when it could not be loaded; it runs on the main thread.
     */
    fun loadImage(url: String, callback: (Bitmap?) -> Unit)
}
