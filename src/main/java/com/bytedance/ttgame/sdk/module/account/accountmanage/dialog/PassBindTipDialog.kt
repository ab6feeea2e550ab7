/*
 * Shows a dialog whose message contains a given email, highlighted in a theme color, and reports
 * the user's choice through PassBindTipCallback. The constructor inflates the layout, keeps the
 * child views and wires both buttons. showBindTip then stores the callback, builds and colors the
 * text, sets the email row's visibility and shows the dialog. Both buttons dismiss the dialog
 * before calling the listener.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog
import com.bytedance.ttgame.sdk.module.utils.RTLUtils

class PassBindTipDialog(activity: Activity) :
    LifecycleDialog(activity, R.style.gsdk_base_dialog_style) {
    private var cancelButton: Button?=null
    private var confirmButton : Button?=null
    private var agreeCheckBox: CheckBox? = null
    private var emailWrapper: LinearLayout? = null
    private var contentText: TextView? =null
    /**
     * Replaced on every showBindTip call; while it is null, button clicks only dismiss the dialog.
     */
    private var listener: PassBindTipCallback? = null

    interface PassBindTipCallback {
        fun onConfirm(agree: Boolean)

        fun onCancel()
    }

    fun showBindTip(
        hideEmailWrapper: Boolean?,
        email: String?, callback: PassBindTipCallback?
    ) {
        listener = callback
        val appContext = ModuleManager.getAppContext()
        // Without an app context no text is set, but the email row visibility is still applied and
        // the dialog is still shown.
        if (appContext != null) {
            val text: String
            // In RTL layouts the message is built from two resources with the email on its own
            // line; a null email is concatenated as the text "null".
            if (RTLUtils.isRTL(ModuleManager.getAppContext())) {
                text = appContext.getResources()
                    .getString(R.string.gsdk_account_pass_created_bind_text_first) +
                        "\n" +
                        email +
                        "\n" + appContext.getResources()
                    .getString(R.string.gsdk_account_pass_created_bind_text_second)
            } else {
                // Otherwise the email fills the format argument of a single resource string.
                text = java.lang.String.format(
                    if (appContext.getResources() != null) appContext.getResources()
                        .getString(R.string.gsdk_account_pass_created_bind_text) else "", email
                )
            }
            val builder = SpannableString(text)
            builder.setSpan(
                ForegroundColorSpan(
                    appContext.getResources()
                        .getColor(com.bytedance.ttgame.gsdk_base_common_ui.R.color.gsdk_account_theme_purple)
                ),
                text.indexOf(email?:""),
                text.indexOf(email?:"") + (email?.length?:0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (contentText != null) {
                contentText!!.setHighlightColor(
                    appContext.getResources().getColor(android.R.color.transparent)
                )
            }
            if (contentText != null) {
                contentText!!.setText(builder)
            }
        }
        if (emailWrapper != null) {
            // Only an explicit true hides the row; null or false leaves it visible.
            emailWrapper!!.setVisibility(if (java.lang.Boolean.TRUE == hideEmailWrapper) View.GONE else View.VISIBLE)
        }
        showLifecycleDialog()
    }

    /**
     * Runs after the property initializers above because they come first in the class body, so
     * their nulls are set before, not over, the views found here.
     */
    init {
        val view: View? = LayoutInflater.from(activity).inflate(R.layout.dialog_pass_bind_tip, null)
        if (view != null) {
            setContentView(view)
            setContextViewForAnimation(view)
            agreeCheckBox = view.findViewById<CheckBox>(R.id.cb_agree)
            cancelButton = view.findViewById<Button>(R.id.btn_cancel)
            confirmButton = view.findViewById<Button>(R.id.btn_confirm)
            contentText = view.findViewById<TextView?>(R.id.tv_content)
            emailWrapper = view.findViewById<LinearLayout>(R.id.ll_send_email_wrapper)
            if (confirmButton != null) {
                confirmButton!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        dismissLifecycleDialog()
                        if (listener != null) {
                            // A missing checkbox counts as agreement.
                            listener!!.onConfirm(if (agreeCheckBox != null) agreeCheckBox!!.isChecked() else true)
                        }
                    }
                })
            }
            if (cancelButton != null) {
                cancelButton!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        dismissLifecycleDialog()
                        if (listener != null) {
                            listener!!.onCancel()
                        }
                    }
                })
            }
        }
    }

    override fun getRootResId(): Int {
        return R.id.dialog_pass_bind_tip
    }
}
