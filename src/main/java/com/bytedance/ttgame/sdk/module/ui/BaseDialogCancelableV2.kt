/*
 * Two-button confirm dialog. The constructor inflates the layout and binds the text view and both
 * buttons. The three-argument show fills the text, wires each button to dismiss first and then
 * call its own listener, and then calls showLifecycleDialog. The five-argument show only relabels
 * the buttons and delegates to it.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView

import com.bytedance.ttgame.gsdk_base_common_ui.R

class BaseDialogCancelableV2 : LifecycleDialog {
    private lateinit var tvContent: TextView
    private lateinit var btnOk: Button
    private lateinit var btnCancel: Button

    constructor(activity: Activity) : this(activity, R.style.gsdk_base_dialog_style) {}
    constructor(activity: Activity, theme: Int) : super(activity, theme) {
        val inflater = LayoutInflater.from(mActivity)
        val view = inflater.inflate(R.layout.gsdk_base_dialog_cancelable_v2, null) ?: return
        tvContent = view.findViewById<TextView>(R.id.tv_content)!!
        btnOk = view.findViewById<Button>(R.id.btn_confirm)!!
        btnCancel = view.findViewById<Button>(R.id.btn_cancel)!!
        setContentView(view)
        setContextViewForAnimation(view)
    }

    fun show(content: String?, okListener: OnClickListener, cancelListener: OnClickListener) {
        tvContent.text = content
        btnOk.setOnClickListener {
            // This dismisses through dismissLifecycleDialog directly, unlike BaseDialog, which
            // routes through its overridden dismiss.
            dismissLifecycleDialog()
            okListener.onClicked()
        }
        btnCancel.setOnClickListener {
            dismissLifecycleDialog()
            cancelListener.onClicked()
        }
        showLifecycleDialog()
    }

    /**
     * A null okText or cancelText keeps the label currently on that button, which may be one set
     * by an earlier call on the same instance.
     */
    fun show(
        content: String?,
        okText: String?,
        cancelText: String?,
        okListener: OnClickListener,
        cancelListener: OnClickListener
    ) {
        if (okText != null) {
            btnOk.text = okText
        }
        if (cancelText != null) {
            btnCancel.text = cancelText
        }
        show(content, okListener, cancelListener)
    }

    override fun getRootResId(): Int {
        return R.id.gsdk_base_dialog_background
    }
}
