/*
 * Builds a single-button message dialog and shows it in one of three ways: plain text, text with a
 * custom button label, or text in which one phrase opens BaseDialogWebview. Each show fills the
 * text view, wires OK to close the dialog and then notify the caller, and calls
 * showLifecycleDialog last. The link variant keeps its span in a field so that the overridden
 * dismiss can release the span's listener.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.bytedance.ttgame.gsdk_base_common_ui.R

class BaseDialog : LifecycleDialog {
    private lateinit var tvContent: TextView
    private lateinit var btnOk: Button
    private var clickableSpan: HyperlinkClickableSpan? = null

    constructor(activity: Activity) : this(activity, false, R.style.gsdk_base_dialog_style) {}
    constructor(activity: Activity, isWarning: Boolean) : this(activity, isWarning, R.style.gsdk_base_dialog_style) {}
    /**
     * The shorter constructors funnel here; isWarning only swaps the OK button background.
     */
    constructor(activity: Activity, isWarning: Boolean, theme: Int) : super(activity, theme) {
        val inflater = LayoutInflater.from(mActivity)
        val view = inflater.inflate(R.layout.gsdk_base_dialog, null)
        if(view == null) {
            return
        }
        tvContent = view.findViewById<TextView>(R.id.tv_content)!!
        btnOk = view.findViewById<Button>(R.id.btn_ok)!!
        if (isWarning) {
            btnOk.setBackground(activity.getResources().getDrawable(R.drawable.selector_button_ok_warning))
        }
        setContentView(view)
        setContextViewForAnimation(view)
    }

    fun show(content: String?, listener: OnClickListener?) {
        tvContent.text = content
        // A null listener just closes the dialog.
        btnOk.setOnClickListener {
            dismiss()
            listener?.onClicked()
        }
        showLifecycleDialog()
    }

    fun show(content: String?, okText: String?, listener: OnClickListener?) {
        tvContent.text = content
        // A null okText keeps the button's current label.
        if (okText != null) {
            btnOk.text = okText
        }
        btnOk.setOnClickListener {
            dismiss()
            listener?.onClicked()
        }
        showLifecycleDialog()
    }

    fun show(
        content: String, spanContent: String, spanTitle: String, spanUrl: String,
        clickListener: OnClickListener, spanClickListener: OnClickListener
    ) {
        val spannable = Spannable.Factory.getInstance().newSpannable(content)
        try {
            clickableSpan = HyperlinkClickableSpan(
                View.OnClickListener {
                    spanClickListener.onClicked()
                    BaseDialogWebview(mActivity).show(spanTitle, spanUrl, true, false)
                },
                mActivity.getResources().getColor(R.color.gsdk_base_color_515050)
            )
            // Only the first occurrence of spanContent is linked: for content "Read the terms now"
            // and spanContent "terms", the span covers 9 to 14. If spanContent is absent, indexOf
            // gives -1 and setSpan throws, and the empty catch leaves plain unlinked text.
            spannable.setSpan(
                clickableSpan,
                content.indexOf(spanContent),
                content.indexOf(spanContent) + spanContent.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        } catch (_e: Exception) {
        }
        // LinkMovementMethod routes taps to the span, and the transparent highlight stops the
        // tapped phrase from being tinted.
        tvContent.highlightColor = mActivity.getResources().getColor(android.R.color.transparent)
        tvContent.setText(spannable)
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        btnOk.setOnClickListener {
            dismiss()
            clickListener.onClicked()
        }
        showLifecycleDialog()
    }

    /**
     * Buttons in every show variant call this override, so the span listener is released each time
     * the dialog closes.
     */
    override fun dismiss() {
        super.dismissLifecycleDialog()
        if (clickableSpan != null) {
            clickableSpan?.onRelease()
        }
    }

    override fun getRootResId(): Int {
        return R.id.gsdk_base_dialog_background
    }
}
