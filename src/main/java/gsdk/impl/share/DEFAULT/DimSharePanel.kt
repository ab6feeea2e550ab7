/*
 * Share panel that, once the base panel is created, sets its window's dim amount from an optional
 * numeric string.
 */
package gsdk.impl.share.DEFAULT

import android.app.Activity
import android.os.Bundle

import com.bytedance.ug.sdk.share.impl.ui.panel.GeneralSharePanel

class DimSharePanel(
    activity: Activity,
    private val dimAmount: String?
) : GeneralSharePanel(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (dimAmount != null && dimAmount.isNotBlank()) {
            // Surrounding spaces are trimmed, so " 0.6 " becomes 0.6f; a null or blank value
            // leaves the window dim untouched.
            window!!.setDimAmount(dimAmount.trim().toFloat())
        }
    }
}
