/*
 * Restores the saved web view language onto the incoming context, then wraps it in a themed
 * context that pins the restored configuration. Any override configuration applied later is first
 * overwritten with that configuration, so the language stays in force.
 */
package com.bytedance.ttgame.module.webview

import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.view.ContextThemeWrapper

import gsdk.impl.webview.DEFAULT.WebViewMainActivity
import gsdk.impl.webview.DEFAULT.WebViewLanguageManager

class CustomByteWebActivity : WebViewMainActivity() {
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
            // setTo copies every field of the restored configuration into the override, replacing
            // its values; a null override skips the copy and is passed on as is.
            overrideConfiguration?.setTo(configuration)
            super.applyOverrideConfiguration(overrideConfiguration)
        }
    }
}
