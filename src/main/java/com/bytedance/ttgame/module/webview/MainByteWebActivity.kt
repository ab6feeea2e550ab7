/*
 * Open base activity that reapplies the saved web view language when its base context is attached
 * and wraps the result in a themed context. The wrapper pins the restored configuration, so a
 * later override configuration is overwritten before it is applied. Subclasses inherit this
 * without overriding it.
 */
package com.bytedance.ttgame.module.webview

import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.view.ContextThemeWrapper

import gsdk.impl.webview.DEFAULT.WebViewMainActivity
import gsdk.impl.webview.DEFAULT.WebViewLanguageManager

open class MainByteWebActivity : WebViewMainActivity() {
    override fun attachBaseContext(newBase: Context) {
        val context = WebViewLanguageManager.restoreSavedLanguage(newBase)
        val config = context.resources.configuration
        super.attachBaseContext(ConfigContextWrapper(context, config, R.style.Base_Theme_AppCompat_Empty))
    }

    // Keeps the given configuration when an override configuration is applied.
    class ConfigContextWrapper(
        base: Context,
        private val configuration: Configuration, themeId: Int) : ContextThemeWrapper(base, themeId) {
        override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
            // setTo copies the restored configuration over every field of the override; with a
            // null override nothing is copied.
            overrideConfiguration?.setTo(configuration)
            super.applyOverrideConfiguration(overrideConfiguration)
        }
    }
}
