// Stand-in for PhonePe Intent SDK's B2B payment page activity: shows the page in a web view, holds
// its view model and ends the payment flow with a result.
package com.phonepe.intent.sdk.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import app.dispatch.ReplyDispatcher
import payment.PaymentViewModel

class B2BPGActivity : Activity() {
    var s: PaymentViewModel? = null
    /** Whether the target app's deep link was launched. */
    var t = false
    /** The merchant's identity that the events read; null when unknown. */
    var d: String? = null
    lateinit var c_4: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        c_4 = WebView(this)
        c_4.visibility = View.GONE
        setContentView(c_4)
        val viewModel = PaymentViewModel()
        // onChanged does not depend on the kind
        viewModel.state.observeForever(ReplyDispatcher(this, 0))
        s = viewModel
    }

    /** Ends the flow with error [code] and its [message]. */
    fun z(code: String, message: String?) {
        y(Intent().putExtra("key_error_code", code).putExtra("key_error_message", message), RESULT_CANCELED)
    }

    fun y(intent: Intent, resultCode: Int) {
        setResult(resultCode, intent)
        finish()
    }

    fun b(url: String) = c_4.loadUrl(url)
}
