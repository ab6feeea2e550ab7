package com.taptap.payment.checkout.impl

import com.taptap.payment.checkout.api.TapImageEngine

/**
 * The image engine of the open checkout.
 */
internal object ImageEngineManager {
    private var imageEngine: TapImageEngine? = null

    /**
     * Each open replaces the engine, so the last engine set serves every page after it.
     */
    fun setImageEngine(engine: TapImageEngine) {
        imageEngine = engine
    }

    // a checkout page is only opened through TapTapCheckOut.open, which sets the engine first
    fun getImageEngine(): TapImageEngine = imageEngine ?: throw IllegalStateException("no image engine")
}
