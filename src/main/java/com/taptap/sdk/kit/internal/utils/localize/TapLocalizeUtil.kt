/*
 * No SDK language is set here, so a screen keeps the context's own language.
 */
package com.taptap.sdk.kit.internal.utils.localize

import android.content.Context

object TapLocalizeUtil {

    /**
     * Returns the context it is given, null included, with no locale applied.
     */
    @JvmStatic
    fun wrapperContext(context: Context?): Context? = context
}
