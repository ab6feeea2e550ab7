/*
 * Brand, model and screen size of the device.
 */
package com.taptap.payment.protocol.utils

import android.content.Context
import android.os.Build

object TapDeviceUtils {

    /**
     * This gives an empty string instead of null, so callers can send or join it directly.
     */
    fun getDeviceBrand(): String = Build.BRAND ?: ""

    fun getDeviceModel(): String = Build.MODEL ?: ""

    // [height, width] in pixels
    fun getDeviceSize(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.heightPixels, metrics.widthPixels)
    }
}
