package com.taptap.payment.checkout.utils

import android.content.Context
import android.content.res.Resources

internal object DensityUtils {

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Uses the system density, not a context's. Example: 2 dp at density 3 is 6 px.
     */
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
