/*
 * Brand, model and screen size of the device.
 */
package com.taptap.sdk.kit.internal.utils

import android.content.Context
import android.os.Build

object DeviceUtils {

    /**
     * Both getters give an empty string when Build holds null.
     */
    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND ?: ""

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL ?: ""

    // [height, width] in pixels; zeros without a context
    @JvmStatic
    fun getDeviceSize(context: Context?): IntArray {
        // A null context gives [0, 0] rather than throwing.
        val metrics = context?.resources?.displayMetrics ?: return intArrayOf(0, 0)
        return intArrayOf(metrics.heightPixels, metrics.widthPixels)
    }
}
