/*
 * Dialog that shows a titled web page. The constructor binds a title, back and close icons, and an
 * empty container. show sets the title, toggles the icons, and loads the URL into a new AgentWeb
 * attached to that container before showing the dialog. Both icons only dismiss the dialog;
 * neither navigates the page history.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.ttgame.gsdk_base_common_ui.R
import com.just.agentweb.AgentWeb

class BaseDialogWebview : LifecycleDialog {
    private lateinit var tvTitle: TextView
    private lateinit var btnBack: ImageView
    private lateinit var btnClose: ImageView
    private lateinit var webViewContainer: FrameLayout

    constructor(activity: Activity) : this(activity, R.style.gsdk_base_dialog_style) {}
    constructor(activity: Activity, theme: Int) : super(activity, theme) {
        val inflater = LayoutInflater.from(mActivity)
        val view = inflater.inflate(R.layout.gsdk_base_dialog_webview, null) ?: return
        tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
        btnBack = view.findViewById<ImageView>(R.id.img_back)!!
        btnClose = view.findViewById<ImageView>(R.id.img_close)!!
        webViewContainer = view.findViewById<FrameLayout>(R.id.fl_webview)!!
        setContentView(view)
        setContextViewForAnimation(view)
    }

    fun show(title: String, url: String) {
        show(title, url, true, true)
    }

    /**
     * returnable and closable set the back and close icons to VISIBLE or GONE. The two-argument
     * show passes true for both, while BaseDialog's link passes true and false.
     */
    fun show(title: String, url: String, returnable: Boolean, closable: Boolean) {
        tvTitle.text = title
        btnBack.visibility = if (returnable) View.VISIBLE else View.GONE
        btnClose.visibility = if (closable) View.VISIBLE else View.GONE
        changeTextBold(tvTitle)
        btnBack.setOnClickListener {
            dismissLifecycleDialog()
        }
        btnClose.setOnClickListener {
            dismissLifecycleDialog()
        }
        // -1 for width and height is MATCH_PARENT, so the page fills the container.
        AgentWeb.with(mActivity)
            .setAgentWebParent(webViewContainer, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .closeWebViewClientHelper()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .createAgentWeb()
            .ready()
            .go(url)
        showLifecycleDialog()
    }

    /**
     * Draws the title with a 1-pixel stroke over the fill, making it look bold without changing
     * the typeface.
     */
    private fun changeTextBold(view: TextView) {
        val paint = view.paint
        paint.strokeWidth = 1f
        paint.style = Paint.Style.FILL_AND_STROKE
    }

    override fun getRootResId(): Int {
        return R.id.gsdk_base_dialog_background
    }
}
