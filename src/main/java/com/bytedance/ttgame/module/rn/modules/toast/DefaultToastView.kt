/*
 * Builds the default toast bubble: a padded, rounded text view inside a container that centers it
 * horizontally and places it vertically by a position fraction. Builder collects the styling; its
 * numeric setters take Double and narrow it to Float or Int. build() applies the styling to a new
 * DefaultToastView, converts padding and corner radius from dp to pixels using display density,
 * and returns the Container that holds the view. Container.onLayout then reads each
 * DefaultToastView child's position and computes its top with getChildTop.
 */
package com.bytedance.ttgame.module.rn.modules.toast

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

/**
 * @className DefaultToastView
 */
class DefaultToastView private constructor(context: Context) : AppCompatTextView(context) {

    /**
     * Vertical placement fraction copied from the Builder and read by Container.onLayout.
     */
    private var position: Float = 0.5f

    class Builder(private val context: Context) {

        private var text: String? = null

        @ColorInt
        private var textColor: Int = Color.parseColor("#ffffff")

        /**
         * Empty keeps the default typeface; any other name is loaded from the assets under
         * "font/".
         */
        private var fontName: String = ""

        private var fontSize: Float = 16f

        private var horizontalPadding: Float = 16f

        private var verticalPadding: Float = 16f

        @ColorInt
        private var backgroundColor: Int = Color.parseColor("#CC000000")

        private var radius: Float = 4f

        private var position: Float = 0.5f

        /**
         * Lines wrap once they pass this many ems; setMaxEms truncates any fractional value.
         */
        private var maxEms: Int = 15

        fun setText(text: String?): Builder {
            this.text = text
            return this
        }

        fun setTextColor(@ColorInt textColor: Int): Builder {
            this.textColor = textColor
            return this
        }

        fun setFontName(fontName: String): Builder {
            this.fontName = fontName
            return this
        }

        fun setFontSize(size: Double): Builder {
            this.fontSize = size.toFloat()
            return this
        }

        fun setHorizontalPadding(padding: Double): Builder {
            this.horizontalPadding = padding.toFloat()
            return this
        }

        fun setVerticalPadding(padding: Double): Builder {
            this.verticalPadding = padding.toFloat()
            return this
        }

        fun setBackgroundColor(@ColorInt backgroundColor: Int): Builder {
            this.backgroundColor = backgroundColor
            return this
        }

        fun setRadius(radius: Double): Builder {
            this.radius = radius.toFloat()
            return this
        }

        fun setPosition(position: Double): Builder {
            // Values outside 0..100 are ignored, and the previous position is kept. getChildTop
            // reads the value as a fraction of parent height, so any value that would push the
            // bubble past the bottom edge clamps it to the bottom.
            if (position in 0.0..100.0)
                this.position = position.toFloat()
            return this
        }

        fun setMaxEms(maxEms: Double): Builder {
            this.maxEms = maxEms.toInt()
            return this
        }

        fun build(): ViewGroup {
            val container = Container(context)
            val toastView = DefaultToastView(context)
            toastView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            // Null text leaves the view's text unset.
            text?.apply { toastView.text = this }
            toastView.setTextColor(textColor)
            if (fontName.isNotEmpty())
                toastView.typeface = Typeface.createFromAsset(context.assets, "font/$fontName")
            toastView.textSize = fontSize
            toastView.setPadding(
                dp2px(context, horizontalPadding),
                dp2px(context, verticalPadding),
                dp2px(context, horizontalPadding),
                dp2px(context, verticalPadding))
            toastView.background = getDefaultBackground(backgroundColor, radius)
            toastView.position = position
            toastView.maxEms = maxEms
            container.addView(toastView)
            return container
        }

        private fun dp2px(context: Context, pxValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Rounds to the nearest pixel: 16 dp at density 2.625 gives 42.0 + 0.5, which becomes
            // 42.
            return (pxValue * scale + 0.5f).toInt()
        }

        private fun getDefaultBackground(@ColorInt color: Int, radius: Float): Drawable {
            val drawable = GradientDrawable()
            drawable.setColor(color)
            drawable.cornerRadius = dp2px(context, radius).toFloat()
            return drawable
        }

    }


    class Container(context: Context) : FrameLayout(context) {

        /**
         * The given bounds are ignored, and only DefaultToastView children are positioned, using
         * measured sizes.
         */
        override fun onLayout(changed: Boolean,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int) {
            (0 until childCount)
                .map { getChildAt(it) }
                .forEach {
                    if (it is DefaultToastView) {
                        // For example, a parent 1080 wide with a child 400 wide gives left 340 and
                        // right 740.
                        val childLeft = (measuredWidth - it.measuredWidth) / 2
                        val childRight = childLeft + it.measuredWidth
                        val childTop = getChildTop(it.position, measuredHeight, it.measuredHeight)
                        val childBottom = childTop + it.measuredHeight
                        it.layout(childLeft,
                            childTop,
                            childRight,
                            childBottom)
                    }
                }
        }

        /**
         * Puts the child's center at position × parentHeight and then clamps it inside the parent;
         * exactly 0.5 centers it. With parent 1000 and child 100: 0.2 gives 200 − 50 = 150; 0.02
         * gives −30, clamped to 0; 0.98 gives 930, whose bottom at 1030 overflows, so top becomes
         * 900.
         */
        private fun getChildTop(position: Float, parentHeight: Int, childHeight: Int): Int {
            // This is the top that aligns the child with the parent's bottom; half of it centers
            // the child.
            val centerOfSubviewTop = parentHeight - childHeight
            var top = centerOfSubviewTop / 2
            if (position < 0.5) {
                top = (parentHeight * position - childHeight /2).toInt()
                top = if (top < 0) 0 else top
            }
            if (position > 0.5) {
                val second = (parentHeight * position - childHeight / 2).toInt()
                top = if (second + childHeight > parentHeight) {
                    centerOfSubviewTop
                } else {
                    second
                }
            }
            return top
        }
    }

}
