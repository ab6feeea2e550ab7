/*
 * Forces a 16:9 shape on the layout. Whichever side is set to WRAP_CONTENT is measured as an exact
 * size worked out from the other side before normal FrameLayout measuring runs.
 */
package com.bytedance.gmvideoplayer.core.impl_native.common

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

open class SixteenByNineFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = widthMeasureSpec
        var height = heightMeasureSpec
        // Height is checked first, so if both sides wrap, the height is derived from the width.
        // The integer math truncates: a width of 1000 gives 9000 / 16 = 562.
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec) * 9 / 16,
                MeasureSpec.EXACTLY
            )
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // A height of 900 gives an exact width of 1600.
            width = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) * 16 / 9,
                MeasureSpec.EXACTLY
            )
        }
        super.onMeasure(width, height)
    }
}
