package com.bytedance.ttgame.module.webview

import gsdk.impl.webview.DEFAULT.WebViewMainActivity

/**
 * The web page activity of the ":gsdk_webview" process.
 */
open class ByteWebActivity : WebViewMainActivity()
