/*
 * Shows an agreement dialog and reports the checkbox state to a callback when confirm is tapped.
 * The init block inflates the layout and wires the button before showDialog can run. The click
 * handler reads the callback field at click time, so setCallback may come before or after showing.
 * A tap always dismisses the dialog first, and the callback then fires only if one was set.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox

import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog

class PassRegisterDialog(activity: Activity) :
    LifecycleDialog(activity, R.style.gsdk_base_dialog_style) {

    private var agreeCheckBox: CheckBox? = null
    private var confirmButton: Button? = null
    private var callback: PassRegisterCallback? = null

    fun showDialog() {
        showLifecycleDialog()
    }

    fun setCallback(callback: PassRegisterCallback) {
        this.callback = callback
    }

    override fun getRootResId(): Int {
        return R.id.dialog_pass_register
    }

    init {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_pass_register_dialog, null)
        // If inflation gives no view, no content is set and the button stays unwired.
        view?.let {
            setContentView(view)
            setContextViewForAnimation(view)
            agreeCheckBox = it.findViewById(R.id.cb_agree)
            confirmButton = it.findViewById(R.id.btn_confirm)
            confirmButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismissLifecycleDialog()
                    if (callback != null) {
                        // Without a checkbox the agreement counts as given
                        callback!!.onConfirm(
                            agreeCheckBox?.isChecked ?: true
                        )
                    }
                }
            })
        }
    }

    interface PassRegisterCallback {
        fun onConfirm(isAgree: Boolean)
    }
}
