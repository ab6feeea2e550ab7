/*
 * Base screen for entering an email address. It inflates a shared layout, reports the subclass's
 * page identifier to the SDK config service, and sets up the input field for email text with
 * focus. The clear button empties the field, and the keyboard is requested 100 ms after view setup
 * while showKeyboard is true. Subclasses read the protected view fields after onViewCreated, and
 * can look views up through a cache that is emptied when the view is destroyed.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.account.impl.R
import gsdk.impl.account.toutiao.LoginMainHelper

abstract class PassAddressBaseFragment : Fragment() {
    
    // 基础视图组件
    protected var backButton: ImageView? = null
    protected var closeButton: ImageView? = null
    protected var inputBox: RelativeLayout? = null
    protected var passInput: EditText? = null
    var clearButton: ImageView? = null
        protected set
    var nextButton: Button? = null
        protected set
        
    /**
     * Gate for the delayed keyboard. It is set true in onCreate and false in onDestroyView, so a
     * view recreated from the back stack without a new onCreate skips the automatic keyboard.
     */
    protected var showKeyboard = true

    // View缓存机制
    val viewCache = mutableMapOf<Int, View>()

    companion object {
        const val logTag = "PassAddressBaseFragment"
        // Argument key for the address; PassCodeBaseFragment reads it in onCreateView.
        const val emailAddressKey = "email_address"
    }

    // 抽象方法：子类必须实现页面标识
    abstract val loginPage: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showKeyboard = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pass_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 设置当前页面上下文
        ModuleManager.getService(IGameSdkConfigService::class.java)?.setLoginPage(loginPage)

        // 初始化视图
        initViews(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        showKeyboard = false
        
        // 清理缓存
        clearViewCache()
    }

    /**
     * 清理View缓存
     */
    open fun clearViewCache() {
        // Runs from onDestroyView so views from a destroyed hierarchy are not handed out for the
        // next one.
        viewCache.clear()
    }

    private fun initViews(view: View) {
        backButton = view.findViewById(R.id.img_back)
        closeButton = view.findViewById(R.id.img_close)
        inputBox = view.findViewById(R.id.rl_input_box)
        // Both the field and the clear button are searched inside the input box, so they stay null
        // if rl_input_box is absent.
        passInput = inputBox?.findViewById(R.id.et_pass)
        clearButton = inputBox?.findViewById(R.id.img_clear)
        clearButton?.apply {
            LoginMainHelper.expandTouchArea(this)
            setOnClickListener { clearInput() }
        }

        passInput?.apply {
            //pass 输入框
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            requestFocus()
        }
        if (showKeyboard) {
            // The keyboard request runs on the main thread 100 ms later, after initViews has
            // returned.
            Handler(Looper.getMainLooper()).postDelayed({
                showKeyboard()
            }, 100)
        }
        nextButton = view.findViewById(R.id.btn_next)
    }
    
    private fun clearInput() {
        passInput?.setText("")
    }
    /**
     * 显示输入法
     */
    private fun showKeyboard() {
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.showSoftInput(passInput, InputMethodManager.SHOW_IMPLICIT)
    }
    
    /**
     * 从缓存中获取View或从布局中查找View
     * @param viewId View的资源ID
     * @return 找到的View，如果未找到则返回null
     */
    open fun findCachedView(viewId: Int): View? {
        // A hit is returned from the map; otherwise the fragment's root view is searched and only
        // non-null results are stored, so a missing id is searched again on every call. Example:
        // the first call for R.id.btn_next stores the button, and the second returns it without a
        // search.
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
}
