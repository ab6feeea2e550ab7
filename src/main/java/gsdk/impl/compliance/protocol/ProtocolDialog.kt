/*
 * Shows a dialog that displays one or two protocol pages in an embedded AgentWeb view, with radio
 * buttons to switch pages and buttons to accept or disagree. show builds the dialog, choosing the
 * layout by screen orientation, and its onViewShow hook runs initViews. initViews reads the
 * argument bundle into fields, reports the show events, and wires the views in setupWebView.
 * updateProtocolList then picks the page to load and the controls to show. Taps on close, back and
 * the first radio go through onViewClicked, and any dismissal finishes the activity passed to
 * show.
 */
package gsdk.impl.compliance.protocol

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo
import com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService
import com.bytedance.ttgame.module.compliance.impl.protocol.R
import com.bytedance.ttgame.sdk.module.core.internal.Constants
import com.bytedance.ttgame.sdk.module.ui.NBDialog
import com.bytedance.ttgame.sdk.module.ui.nbDialog
import com.just.agentweb.AgentWeb

/**
 * One instance drives one dialog: initViews fills its fields from the arguments, and the click and
 * check handlers later read them.
 */
class ProtocolDialog {
    private var dialog: NBDialog? = null
    private var activity: Activity? = null
    /**
     * Counts taps on the first radio button; onViewClicked resets it to 0 each time it reaches 5.
     */
    private var clickCount = 0
    private lateinit var countersignGroup: androidx.constraintlayout.widget.Group
    private lateinit var radioGroup: RadioGroup
    private lateinit var radioOne: RadioButton
    private lateinit var radioTwo: RadioButton
    private lateinit var disagreeView: TextView
    private lateinit var acceptButton: Button
    private var preAgentWeb: AgentWeb.PreAgentWeb? = null
    private lateinit var closeView: ImageView
    private var agentWeb: AgentWeb? = null
    private var didTipView: TextView? = null
    private var fromUserCenter = false
    private var fromGame = false
    private var openPrivacyPage = false
    private var loginWay = 0
    private var phone: String? = null
    private lateinit var backView: ImageView
    /**
     * Starts as an empty list and is replaced from the bundle; if the dialog has no arguments it
     * stays empty and updateProtocolList returns at once.
     */
    private var protocolInfos: List<ProtocolInfo?>? = ArrayList<ProtocolInfo?>()
    /**
     * Stays -1 when there is no bundle, and becomes 0 when the bundle lacks the key; only the
     * value 1 triggers the success report.
     */
    private var agreementEvent = -1

    fun show(activity: Activity?, args: Bundle) {
        // With no activity nothing is stored and no dialog is built.
        if (activity == null) return
        this.activity = activity
        this.dialog = nbDialog {
            element {
                context = activity
                bundle = args
                val sdkConfig = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
                // Only the exact string "sensorPortrait" selects the portrait layout; any other
                // value, including null, gets the landscape one.
                if ("sensorPortrait" == sdkConfig.screenOrientation) {
                    layout = R.layout.fragment_protocol
                } else {
                    layout = R.layout.fragment_protocol_land
                }
            }
            onViewShow = { view ->
                initViews(activity, view)
            }
            onClick = { view -> view?.let { onViewClicked(it) } }
            // The back key ends the panel as its close icon does, so a game hears of it once.
            onBackPressed = { onViewClicked(closeView); true }
            // Every dismissal path, including accept and disagree, ends here, so closing the panel
            // also finishes the host activity.
            onDismiss = {
                this@ProtocolDialog.activity?.finish()
            }
        }
        dialog?.show()
    }

    private fun initViews(activity: Activity, view: View) {
        val bundle: Bundle? = dialog?.getArguments()

        if (bundle != null) {
            protocolInfos = bundle.getSerializable("protocol_info") as MutableList<ProtocolInfo>
            agreementEvent = bundle.getInt(Constants.SEND_EVENT_AGREEMENT)
            fromUserCenter = bundle.getBoolean("protocol_from_usercenter")
            fromGame = bundle.getBoolean("protocol_from_game", false)
            openPrivacyPage = bundle.getBoolean("open_privacy_page", false)
            loginWay = bundle.getInt("login_way")
            phone = bundle.getString("phone")
        }
        ProtocolEventLogger.reportAgreementShow()
        if (agreementEvent == 1) {
            ProtocolEventLogger.reportAgreementSuccess()
        }
        // Must run before updateProtocolList, which uses preAgentWeb and the lateinit views
        // assigned in setupWebView; reversing the calls would throw on an uninitialized property.
        setupWebView(view)

        updateProtocolList(protocolInfos)
        // Read only by showDeviceInfo after the fifth tap on the first radio button.
        didTipView = view.findViewById(R.id.tv_did_tip)
    }

    private fun setupWebView(view: View) {
        val webViewParent = view.findViewById<FrameLayout>(R.id.webview_parent)
        // Builds the web view inside the frame with MATCH_PARENT sizes (-1, -1) and strict
        // security checking. ready() returns a PreAgentWeb whose go(url) loads a page later.
        preAgentWeb = AgentWeb.with(activity!!)
            .setAgentWebParent(webViewParent, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setAgentWebWebSettings(ModuleManager.getService(IMainInternalService::class.java)!!
                .generateWebSettings())
            .setWebViewClient(ModuleManager.getService(IMainInternalService::class.java)!!
                .newSslWebViewClient())
            .closeWebViewClientHelper()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .createAgentWeb()
            .ready()
        val protocolService = ProtocolService()
        // When the version check returns true, the web cache is cleared before any protocol page
        // is loaded.
        if (protocolService.checkProtocolVersion()) {
            preAgentWeb?.get()?.clearWebCache()
        }

        closeView = view.findViewById(R.id.img_close)!!
        // Passing the dialog as the listener sends these taps to its onClick block, which calls
        // onViewClicked.
        closeView.setOnClickListener(dialog)
        backView = view.findViewById(R.id.img_back)!!
        backView.setOnClickListener(dialog)
        backView.setVisibility(View.VISIBLE)
        countersignGroup = view.findViewById(R.id.ll_countersign)!!
        radioGroup = view.findViewById(R.id.rg)!!
        radioOne = view.findViewById(R.id.rb_one)!!
        emboldenText(radioOne)
        radioOne.setOnClickListener(dialog)
        radioTwo = view.findViewById(R.id.rb_two)!!
        radioTwo.setOnClickListener(dialog)
        emboldenText(radioTwo)
        radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // Switching tabs loads the first or the last entry. With fewer than two entries
                // nothing loads here, because updateProtocolList loads a single page itself.
                if (R.id.rb_one == checkedId) {
                    if (!protocolInfos.isNullOrEmpty() && protocolInfos!!.size > 1) {
                        preAgentWeb!!.go(protocolInfos!![0]?.protocolUrl)
                    }
                } else if (R.id.rb_two == checkedId) {
                    if (!protocolInfos.isNullOrEmpty() && protocolInfos!!.size > 1) {
                        preAgentWeb!!.go(protocolInfos!![protocolInfos!!.size - 1]?.protocolUrl)
                    }
                }
            }
        })
        disagreeView = view.findViewById(R.id.btn_disagree)!!
        disagreeView.setOnClickListener(dialog)
        acceptButton = view.findViewById(R.id.btn_accept)!!
        acceptButton.setOnClickListener(dialog)
        // These lambdas replace the dialog listener set just above, so taps on disagree and accept
        // never reach onViewClicked. Disagree only dismisses.
        disagreeView.setOnClickListener(View.OnClickListener { v: View? ->
            if (dialog != null) {
                dialog!!.dismiss()
            }
        })
        acceptButton.setOnClickListener(View.OnClickListener { v: View? ->
            NBPrivacy.agreeAll()
            if (dialog != null) {
                dialog!!.dismiss()
            }
        })

        // Fields were read from the bundle before this call, so these flags already hold their
        // final values here.
        if (fromUserCenter || fromGame) {
            countersignGroup.setVisibility(View.GONE)
        }
    }

    private fun emboldenText(view: TextView) {
        // With FILL_AND_STROKE, a 1px stroke is drawn around each filled glyph, which thickens the
        // text.
        view.paint.strokeWidth = 1f
        view.paint.style = Paint.Style.FILL_AND_STROKE
    }

    private fun updateProtocolList(protocolInfos: List<ProtocolInfo?>?) {
        // With a null or empty list nothing loads, and the controls keep their layout defaults.
        if (protocolInfos.isNullOrEmpty()) {
            return
        }

        // For one entry, its page loads, its title goes on the first radio button, and the tab
        // switcher and countersign row are hidden. A list of three or more matches neither branch
        // and loads nothing.
        if (protocolInfos.size == 1) {
            val protocolInfo = protocolInfos[protocolInfos.size - 1]
            agentWeb = preAgentWeb!!.go(protocolInfo!!.protocolUrl)
            radioOne.text = protocolInfo.protocolTitle
            radioTwo.visibility = View.GONE
            countersignGroup.visibility = View.GONE
            radioOne.isChecked = false
            closeView.visibility = View.VISIBLE
            radioOne.background = null
            backView.visibility = View.GONE
        } else if (protocolInfos.size == 2) {
            val protocolInfo1 = protocolInfos[0]
            radioOne.text = protocolInfo1!!.protocolTitle
            val protocolInfo2 = protocolInfos[protocolInfos.size - 1]
            radioTwo.text = protocolInfo2!!.protocolTitle

            // Both branches load the first URL. In the privacy case, checking radioTwo fires the
            // change listener, which replaces it with the last entry.
            if (!openPrivacyPage) {
                agentWeb = preAgentWeb!!.go(protocolInfo1.protocolUrl)
                radioOne.isChecked = true
                radioTwo.visibility = View.VISIBLE
            } else {
                // 选中第二个按钮时由切换监听加载对应协议
                agentWeb = preAgentWeb!!.go(protocolInfo1.protocolUrl)
                radioTwo.isChecked = true
                radioOne.visibility = View.VISIBLE
            }

            // From the game, close stays and back is hidden. From the user center, both stay.
            // Otherwise the countersign row appears and close and back are hidden, leaving accept,
            // disagree and the back key.
            if (fromGame) {
                backView.visibility = View.GONE
            } else if(!fromUserCenter){
                countersignGroup.visibility = View.VISIBLE
                closeView.visibility = View.GONE
                backView.visibility = View.GONE
            }
        }
    }

    private fun onViewClicked(view: View) {
        val viewId = view.id
        if (viewId == R.id.img_close) {
            // Close is also reached by the back key. In the game or user-center case it reports
            // and hands off to NBPrivacy.handleClose without dismissing here. Otherwise it just
            // dismisses.
            if ((fromGame || fromUserCenter) && dialog?.isShowing == true) {
                ProtocolEventLogger.reportCardClose("agree_article")
                NBPrivacy.handleClose()
                return
            }
            dialog?.dismiss()
        } else if (viewId == R.id.img_back) {
            ProtocolEventLogger.reportCardBack("agree_article")
            dialog?.dismiss()
        } else if (viewId == R.id.rb_one) {
            // Taps are counted only once a protocol list exists.
            if (protocolInfos == null) return
            clickCount++
            if (clickCount >= 5) {
                clickCount = 0
                showDeviceInfo(didTipView)
            }
        }
    }

    //在第一个协议按钮上点击五次后会显示 DID 和 SDK 版本
    private fun showDeviceInfo(textView: TextView?) {
        try {
            // The version is read from a different config getter depending on the build flavor.
            val sdkVersion: String = if (isI18nFlavor()) {
                ModuleManager.getService(IGameSdkConfigService::class.java)!!
                    .getGlobalSdkVersion()
            } else {
                ModuleManager.getService(IGameSdkConfigService::class.java)!!
                    .getSdkVersion()
            }
            val viewText = String.format(
                "did:%s,sdkVersion:%s",
                ModuleManager.getService(IMainInternalService::class.java)!!.deviceId,
                sdkVersion
            )
            // The info appears only if the tip view was found in the layout.
            if (textView != null && !TextUtils.isEmpty(viewText)) {
                textView.visibility = View.VISIBLE
                textView.text = viewText
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
