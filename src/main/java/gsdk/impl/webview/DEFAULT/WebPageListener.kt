/*
 * Callback that receives the WebView, and its possibly null URL, once a page has loaded.
 */
package gsdk.impl.webview.DEFAULT

import android.webkit.WebView

/**
 * 网页打开的监听
 */
interface WebPageListener {
    fun onPageLoaded(view: WebView, url: String?)
}
