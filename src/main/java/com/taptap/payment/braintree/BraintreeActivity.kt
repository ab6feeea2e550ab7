package com.taptap.payment.braintree

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException

/**
 * The Braintree payment of a transaction: the card is taken on Braintree's page
 * (BraintreeWebActivity), whose outcome goes to the BraintreePayment in use; leaving the page
 * without one is a cancel.
 */
class BraintreeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // started once per payment; a recreated page waits for the web page's result
        if (savedInstanceState == null && intent.getBooleanExtra(BraintreePayment.ARG_LAUNCH_KEY, false)) {
            val web = Intent(this, BraintreeWebActivity::class.java).putExtras(intent)
            startActivityForResult(web, REQUEST_WEB)
        } else if (savedInstanceState == null) {
            // Started without the launch flag, the payment fails at once so the waiting payment is
            // not left hanging.
            returnResult(PaymentException(ErrorCode.PAYMENT_PARAMS_ERROR, "Braintree payment not launched"))
        }
    }

    @Deprecated("the web page answers through its result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the web page's answer counts. Other requests return without closing this page.
        if (requestCode != REQUEST_WEB) {
            return
        }
        // RESULT_OK with no error extra means paid (null). Any other result code, including a back
        // press, is a cancel.
        val error = if (resultCode == Activity.RESULT_OK) {
            @Suppress("DEPRECATION")
            data?.getSerializableExtra(BraintreePayment.ARG_ERROR_KEY) as? Throwable
        } else {
            PaymentException(ErrorCode.PAYMENT_CANCEL, "User canceled")
        }
        returnResult(error)
    }

    private fun returnResult(error: Throwable?) {
        // The callback is read when the result arrives. With none set, the outcome is dropped but
        // the page still closes.
        braintreeResultCallback?.onResult(error)
        finish()
    }

    companion object {
        private const val REQUEST_WEB = 1
    }
}
