/*
 * Provides a two-button confirm dialog built on LifecycleDialog. The constructor inflates one
 * layout, binds its views, can give OK a warning background and fills the CDID label. Every show
 * overload sets texts and listeners, then funnels into one of two full implementations that wire
 * both buttons and end with showLifecycleDialog. cancelListener is kept as shared state so a
 * system cancel reaches the same callback as the Cancel button. Label overloads change button text
 * before delegating, and the dialog instance keeps those labels on later shows.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.annotation.StyleRes

import com.bytedance.ttgame.gsdk_base_common_ui.R
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService

import timber.log.Timber

abstract class AbstractBaseDialogCancelable : LifecycleDialog {
    private val TAG = "BaseDialogCancelable"

    private lateinit var tvContent: TextView
    private lateinit var tvAdditionalContent: TextView
    private lateinit var btnOk: Button
    private lateinit var btnCancel: Button
    private lateinit var tvCdid: TextView
    /**
     * Null until the first show call, so a cancel before any show calls nothing; each show
     * overwrites it.
     */
    private var cancelListener: OnClickListener? = null

    /**
     * isWarning only swaps the OK button background; themeResId defaults to the base dialog style.
     */
    constructor(
            activity: Activity,
            isWarning: Boolean = false,
            @StyleRes themeResId: Int = R.style.gsdk_base_dialog_style
    ) : super(activity, themeResId) {
        val layout = LayoutInflater.from(mActivity)
                .inflate(
                        R.layout.gsdk_base_dialog_cancelable,
                        null
                ) ?: return
        // Each !! requires the layout to contain the id, otherwise construction throws.
        tvContent = layout.findViewById<TextView>(R.id.tv_content)!!
        tvAdditionalContent = layout.findViewById<TextView>(R.id.tv_additional_content)!!
        btnOk = layout.findViewById<Button>(R.id.btn_ok)!!
        if (isWarning) {
            btnOk.background =
                    activity.resources.getDrawable(R.drawable.selector_button_ok_warning)
        }
        btnCancel = layout.findViewById<Button>(R.id.btn_cancel)!!
        tvCdid = layout.findViewById<TextView>(R.id.tv_cdid)!!
        val iMainInternalService =
                ModuleManager.getService(IMainInternalService::class.java)
        // Falls back to an empty label when the service is absent or returns null.
        val cDid =
                iMainInternalService?.getCDid(iMainInternalService.appContext) ?: ""
        tvCdid.text = cDid
        setContentView(layout)
        setContextViewForAnimation(layout)

        // Dialog cancel already dismisses, so this only forwards back or outside-touch cancels to
        // the stored listener.
        setOnCancelListener {
            Timber.tag(TAG).d("setOnCancelListener onCancel")
            if (this.cancelListener != null) {
                this.cancelListener!!.onClicked()
            }
        }
    }

    /**
     * Same as the fuller form with the CDID label hidden.
     */
    fun show(
            content: String?,
            okListener: OnClickListener,
            cancelListener: OnClickListener
    ) {
        show(content, false, okListener, cancelListener)
    }


    /**
     * Content goes into tvContent; tvAdditionalContent is left as the layout or an earlier show
     * set it.
     */
    fun show(
            content: String?,
            isNeedShowCdid: Boolean,
            okListener: OnClickListener,
            cancelListener: OnClickListener
    ) {
        this.cancelListener = cancelListener
        tvContent.text = content
        // Dismissing before the callback means the listener runs with the dialog already closed.
        btnOk.setOnClickListener { _ ->
            dismissLifecycleDialog()
            okListener.onClicked()
        }
        btnCancel.setOnClickListener { _ ->
            dismissLifecycleDialog()
            cancelListener.onClicked()
        }
        // Visibility is reset on every show, so a reused dialog does not keep the previous choice.
        if (isNeedShowCdid) {
            tvCdid.visibility = View.VISIBLE
        } else {
            tvCdid.visibility = View.GONE
        }
        showLifecycleDialog()
    }

    fun show(
            title: String?,
            content: String?,
            okListener: OnClickListener,
            cancelListener: OnClickListener
    ) {
        show(
                title,
                content,
                false,
                okListener,
                cancelListener
        )
    }


    /**
     * Empty richText and null richColor send the call down the plain-text branch.
     */
    fun show(
            title: String?,
            content: String?,
            isNeedShowCdid: Boolean,
            okListener: OnClickListener,
            cancelListener: OnClickListener
    ) {
        show(
                title,
                content,
                "",
                null,
                isNeedShowCdid,
                okListener,
                cancelListener
        )
    }

    /**
     * 支持将content中与richText相同的部分以richColor（颜色资源id）着色
     */
    fun show(
            title: String?,
            content: String?,
            richText: String?,
            richColor: Int?,
            isNeedShowCdid: Boolean,
            okListener: OnClickListener,
            cancelListener: OnClickListener
    ) {
        this.cancelListener = cancelListener
        // In this path the title fills tvContent and the content fills tvAdditionalContent.
        tvContent.text = title
        if (!richText.isNullOrEmpty() && !content.isNullOrEmpty()) {
            val context = ModuleManager.getAppContext()
            val resources = context?.resources
            if (resources != null) {
                val sp = SpannableString(content)
                // Only the first match is coloured, e.g. content "Agree to Terms and Privacy" with
                // richText "Terms" gives start 9 and a span over 9 to 14.
                val start = content.indexOf(richText)
                if (start >= 0) {
                    // richColor is a color resource id; null falls back to the purple theme
                    // colour.
                    sp.setSpan(
                            ForegroundColorSpan(
                                    resources.getColor(
                                            richColor ?: R.color.gsdk_account_theme_purple
                                    )
                            ),
                            start,
                            start + richText.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // A transparent highlight keeps selected or pressed text from drawing a coloured
                // background.
                tvAdditionalContent.highlightColor = resources.getColor(android.R.color.transparent)
                tvAdditionalContent.text = sp
            }
        } else {
            tvAdditionalContent.text = content
        }
        // Shown even when content is null or empty.
        tvAdditionalContent.visibility = View.VISIBLE
        btnOk.setOnClickListener { _ ->
            dismissLifecycleDialog()
            okListener.onClicked()
        }
        btnCancel.setOnClickListener { _ ->
            dismissLifecycleDialog()
            cancelListener.onClicked()
        }
        if (isNeedShowCdid) {
            tvCdid.visibility = View.VISIBLE
        } else {
            tvCdid.visibility = View.GONE
        }
        showLifecycleDialog()
    }

    /**
     * Labels change only for non-null texts, so null keeps whatever label the button already has,
     * possibly from an earlier show.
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

    fun show(
            title: String?,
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
        show(title, content, okListener, cancelListener)
    }

    fun show(
            content: String?,
            okText: String?,
            cancelText: String?,
            isNeedShowCdid: Boolean,
            okListener: OnClickListener,
            cancelListener: OnClickListener
    ) {
        if (okText != null) {
            btnOk.text = okText
        }
        if (cancelText != null) {
            btnCancel.text = cancelText
        }
        show(content, isNeedShowCdid, okListener, cancelListener)
    }

    /**
     * Supplies the root view id that the parent dialog class asks for.
     */
    override fun getRootResId(): Int {
        return R.id.gsdk_base_dialog_background
    }
}
