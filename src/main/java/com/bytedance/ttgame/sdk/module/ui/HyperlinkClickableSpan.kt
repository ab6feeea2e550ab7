/*
 * ClickableSpan that draws linked text in a fixed color and forwards clicks to an optional
 * listener. The text is underlined unless the three-argument constructor says otherwise. onRelease
 * drops the listener, after which clicks do nothing; BaseDialog calls it on dismiss.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class HyperlinkClickableSpan: ClickableSpan {
    private val mColor: Int
    private val mUnderlineText: Boolean
    private var mListener: View.OnClickListener?

    constructor(listener: View.OnClickListener?, color: Int) {
        mColor = color // 自定义富文本颜色
        mUnderlineText = true
        mListener = listener
    }

    constructor(listener: View.OnClickListener?, color: Int, underlineText: Boolean) {
        mColor = color // 自定义富文本颜色
        mUnderlineText = underlineText
        mListener = listener
    }

    override fun onClick(view: View) {
        mListener?.onClick(view)
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.setColor(mColor)
        tp.setUnderlineText(mUnderlineText) // 是否显示下划线
    }

    fun onRelease() {
        if (mListener != null) {
            mListener = null
        }
    }
}
