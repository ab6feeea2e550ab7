/*
 * Before the superclass attaches its base context, the saved web view language is reapplied and
 * the result is wrapped in an empty AppCompat theme. The wrapper replaces any later override
 * configuration with the restored one before applying it, so overrides cannot change the language.
 */
package com.bytedance.ttgame.module.webview

import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.view.ContextThemeWrapper

import gsdk.impl.webview.DEFAULT.WebViewMainActivity
import gsdk.impl.webview.DEFAULT.WebViewLanguageManager

class CustomMainByteWebActivity : WebViewMainActivity() {
    override fun attachBaseContext(newBase: Context) {
        val context = WebViewLanguageManager.restoreSavedLanguage(newBase)
        val config = context.resources.configuration
        val themeWrapper = context
        val themeId = R.style.Base_Theme_AppCompat_Empty
        super.attachBaseContext(ConfigContextWrapper(themeWrapper, config, themeId))
    }

    // Keeps the given configuration when an override configuration is applied.
    class ConfigContextWrapper(
        base: Context,
        private val configuration: Configuration, themeId: Int) : ContextThemeWrapper(base, themeId) {
        override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
            // Every field of the override is replaced by the restored configuration, and a null
            // override skips the copy before the superclass applies it.
            overrideConfiguration?.setTo(configuration)
            super.applyOverrideConfiguration(overrideConfiguration)
        }
    }
}
