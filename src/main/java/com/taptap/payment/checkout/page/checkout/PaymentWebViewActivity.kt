package com.taptap.payment.checkout.page.checkout

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.taptap.payment.checkout.R

/**
 * A page of the payment terms: "intent_params_title" over the web page at "intent_params_url".
 */
internal class PaymentWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tc_activity_payment_webview)
        // A missing title extra leaves the title empty.
        findViewById<TextView>(R.id.title)!!.text = intent.getStringExtra("intent_params_title")
        findViewById<android.view.View>(R.id.close)!!.setOnClickListener { finish() }
        // Without a url extra the web view stays blank, but the page still opens and can be
        // closed.
        intent.getStringExtra("intent_params_url")?.let { findViewById<WebView>(R.id.webview)!!.loadUrl(it) }
    }
}
