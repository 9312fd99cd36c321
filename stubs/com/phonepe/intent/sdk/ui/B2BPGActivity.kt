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
    var b2BPGViewModel: PaymentViewModel? = null
    /** Whether the target app's deep link was launched. */
    var deepLinkLaunched = false
    /** The merchant's identity that the events read; null when unknown. */
    var d: String? = null
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.visibility = View.GONE
        setContentView(webView)
        val viewModel = PaymentViewModel()
        // onChanged does not depend on the kind
        viewModel.state.observeForever(ReplyDispatcher(this, 0))
        b2BPGViewModel = viewModel
    }

    /** Ends the flow with error [code] and its [message]. */
    fun finishWithError(code: String, message: String?) {
        finishWithResult(Intent().putExtra("key_error_code", code).putExtra("key_error_message", message), RESULT_CANCELED)
    }

    fun finishWithResult(intent: Intent, resultCode: Int) {
        setResult(resultCode, intent)
        finish()
    }

    fun loadUrl(url: String) = webView.loadUrl(url)
}
