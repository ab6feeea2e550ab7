/*
 * Base screen for entering an emailed verification code. It takes the address from the fragment
 * arguments, reports the page identifier, focuses the code field, asks for the keyboard after 100
 * ms and highlights the address inside the description text. A two-minute countdown with
 * one-second ticks starts as soon as the views are set up; while it runs the resend label is
 * disabled, and when it ends the label turns into a resend button. Tapping that button shows
 * loading if the activity implements IProgressDialog and calls PassLoginManager.sendEmailCode;
 * success restarts the countdown, and failure hands the error message to GAccountToast. The timer
 * is released in onDestroy and the view cache in onDestroyView.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.CountDownTimer
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.sdk.module.account.login.ui.view.VerificationCodeInput
import com.bytedance.ttgame.sdk.module.ui.IProgressDialog
import gsdk.impl.account.toutiao.PassLoginManager
import java.util.Locale

abstract class PassCodeBaseFragment : Fragment(), View.OnClickListener {

    protected var backButton: ImageView ?= null
    protected var closeButton: ImageView ?= null
    val codeLength: Int = 6

    /**
     * Filled from the arguments in onCreateView; when no address was passed it stays null and the
     * description text is left empty.
     */
    protected var email: String? = null
    var codeInput: VerificationCodeInput ?= null
        protected set
    var codeEditText: EditText ?= null
        protected set
    var verifyButton: Button ?= null
        protected set
    protected var titleView: TextView ?= null
    protected var tipText: TextView ?= null
    protected var clearButton: ImageView ?= null
    protected var countdownView: TextView ?= null
    protected var countDownTimer: CountDownTimer?= null
    // 为 true 时隐藏 tipLayout
    protected var hideTip:Boolean = false

    protected var tipLayout: LinearLayout ?= null

    // View缓存机制
    val viewCache = mutableMapOf<Int, View>()

    companion object {
        //  常见的内容定义为常量
        private const val tag = "PassCodeBaseFragment"
        // 120000 ms with 1000 ms ticks, so the label counts down in whole seconds from about 120.
        private const val countdownTotalMillis = 120000L//2分钟
        private const val countdownIntervalMillis = 1000L
    }

    // 抽象方法：子类必须实现页面标识
    abstract val loginPage: String

    // 抽象方法：子类实现邮箱显示
    abstract fun displayEmail(code: String?)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read before inflation, so the address is already set when initViews builds the
        // description text.
        this.email = arguments?.getString(PassAddressBaseFragment.emailAddressKey)
        return inflater.inflate(R.layout.fragment_pass_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置当前页面上下文
        ModuleManager.getService(IGameSdkConfigService::class.java)?.setLoginPage(loginPage)

        // 初始化视图
        initViews(view)

    }

    private fun initViews(view: View) {
        backButton= view.findViewById(R.id.img_back)
        closeButton= view.findViewById(R.id.img_close)
        titleView= view.findViewById(R.id.tv_title)
        titleView?.let {
            it.text = ModuleManager.getAppContext()?.resources?.getText(R.string.gsdk_account_email_verify_title)
        }
        codeInput =  view.findViewById<VerificationCodeInput>(R.id.et_code_view)
        // This EditText from the code input is the view that receives focus and the soft keyboard.
        codeEditText = codeInput?.getET()
        codeEditText?.run {
            isFocusableInTouchMode = true
            requestFocus()
        }
        // Handler() binds to the calling thread's looper, which is the main thread during
        // onViewCreated.
        Handler().postDelayed({
            showKeyboard()
        }, 100)
        clearButton?.setOnClickListener(this)
        verifyButton = view.findViewById(R.id.btn_verify)
        tipLayout?.let { it.visibility = if (hideTip) View.GONE else View.VISIBLE }
        tipText = view.findViewById(R.id.tv_code_tip)
        countdownView = view.findViewById(R.id.tv_code_countdown)
        countdownView?.setOnClickListener(this)
        tipText?.text = buildDescriptionText()
        // The timer is built once and started at once, so the resend label stays disabled for the
        // first two minutes on screen.
        createCountdownTimer()
        restartCountdown()

    }
    private fun buildDescriptionText(): SpannableStringBuilder {
        // 邮箱地址以主题色高亮
        val spannable = SpannableStringBuilder()

        // Three lines: the verify text, the address, then the tips text.
        val spanText = ModuleManager.getAppContext()?.resources?.getString(R.string.gsdk_account_email_verify_text)+
        "\n"+email+
        "\n"+ModuleManager.getAppContext()?.resources?.getString(R.string.gsdk_account_email_verify_tips)

        // Without an address nothing is appended, and the tip view gets empty text.
        if (spanText.isNotEmpty() && !email.isNullOrEmpty()) {
            spannable.append(spanText)
            // The first occurrence of the address is colored. Example: if the first line is "Code
            // sent to" (12 chars) plus a newline, a 13-char address spans indices 13 to 26, with
            // the end index exclusive.
            val startIndex = spanText.indexOf(email!!)
            val endIndex = startIndex + email!!.length
            spannable.setSpan(
                ForegroundColorSpan(
                    ModuleManager.getAppContext()!!.resources.getColor(R.color.gsdk_base_theme_color)
                ),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * 创建倒计时，初始化时使用一次；然后重写时，按钮的变化
     */
    private fun createCountdownTimer(){
        val resource =  ModuleManager.getAppContext()
        countDownTimer = object : CountDownTimer(countdownTotalMillis, countdownIntervalMillis) {
            override fun onTick(millisUntilFinished: Long) {
                LoginLogger.d(tag, "倒计时中")
                countdownView?.isEnabled = false
                // Integer division truncates, so 119999 ms left shows 119 and 59500 ms shows 59.
                val seconds = (millisUntilFinished / 1000).toInt()

                // If resources are unavailable, the empty template formats to empty text;
                // Locale.US keeps the number in Western digits on any device locale.
                val countdownTextTemplate = resource?.resources?.getString(R.string.gsdk_account_email_code_countdown) ?:""
                countdownView?.text = String.format(Locale.US, countdownTextTemplate, seconds)
                resource?.let {
                    countdownView?.setTextColor(it.resources.getColor(R.color.gsdk_account_color_86909C))
                }
            }

            // Re-enabling the label makes it clickable again, and onClick then handles it by its
            // id as the resend action.
            override fun onFinish() {
                countdownView?.isEnabled = true
                resource?.let {
                    countdownView?.text = it.resources.getString(R.string.gsdk_account_email_verify_resend_btn)
                    countdownView?.setTextColor(it.resources.getColor(R.color.gsdk_base_theme_color))
                }
            }
        }
    }
    /**
     * 重启倒计时
     */
    private fun restartCountdown() {
        // Cancelling first stops a running countdown, so a resend counts again from the full
        // 120000 ms.
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling and clearing the timer stops further ticks from writing to countdownView
        // after the fragment is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
    }
    /**
     * 显示输入法
     */
    private fun showKeyboard() {
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.showSoftInput(codeEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onClick(v: View?) {
        // Only the countdown label is handled here, and a disabled view does not deliver clicks,
        // so a resend is possible only after onFinish.
        when (v?.id) {
            R.id.tv_code_countdown -> {
                (getActivity())?.let { if(it is IProgressDialog) it.showLoading() }
                // Each outcome dismisses the loading shown above; success restarts the countdown,
                // and failure passes the error message to GAccountToast.newBuilder.
                PassLoginManager.sendEmailCode(
                    email,
                    object : ICallback<GSDKError> {
                        override fun onSuccess(e: GSDKError?) {
                            // 成功
                            handleSendSuccess(e)
                        }
                        override fun onFailed(e: GSDKError?) {
                            handleSendFailure(e)
                        }
                    }
                )
            }
        }
    }

    private fun handleSendSuccess(exception: GSDKError?) {
        LoginLogger.d(tag, "发送验证码成功")
        (getActivity())?.let { if(it is IProgressDialog) it.dismissLoadingDialog() }
        // 触发倒计时
        restartCountdown()
    }
    private fun handleSendFailure(exception: GSDKError?) {
        LoginLogger.d(tag, "发送验证码失败："+exception)
        (getActivity())?.let { if(it is IProgressDialog) it.dismissLoadingDialog() }
        getActivity()?.let {
            // A null error yields a null message for the builder.
            GAccountToast.newBuilder(it,exception?.message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // 清理缓存
        clearViewCache()
    }

    /**
     * 从缓存中获取View或从布局中查找View
     * @param viewId View的资源ID
     * @return 找到的View，如果未找到则返回null
     */
    open fun findCachedView(viewId: Int): View? {
        // Same lookup as in PassAddressBaseFragment: a cached hit is returned, otherwise a
        // non-null result from the root view is stored for later calls.
        return viewCache[viewId] ?: run {
            // 如果缓存中没有，从当前视图中查找
            val foundView = view?.findViewById<View>(viewId)
            if (foundView != null) {
                viewCache[viewId] = foundView
                foundView
            } else {
                null
            }
        }
    }

    /**
     * 清理View缓存
     */
    open fun clearViewCache() {
        // Called from onDestroyView so views from a destroyed hierarchy are not reused.
        viewCache.clear()
    }
}
