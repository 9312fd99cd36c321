/*
 * Robolectric tests of how B2BPGActivity handles a payment API response delivered through
 * ReplyDispatcher.onChanged. respond wraps an instrumentResponse JSON fragment in a successful
 * body with an optional API error and target package. error reads the key_error_code extra from
 * the result intent the activity set. The cases cover opening a UPI link in the target app once, a
 * missing target app, loading a redirect in the WebView for one HTTPS host only, API errors and
 * unparseable bodies, and completed or cancelled results. A fresh EventTracker is registered
 * before each test so that sent events can be checked.
 */
package payment

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import app.dispatch.ReplyDispatcher
import com.phonepe.intent.sdk.ui.B2BPGActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.PaymentState.Response.*
import sdkcore.SdkContext
import sdkcore.ServiceRegistry
import sdklog.EventTracker

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own tracker, which register
     * places in the shared ServiceRegistry.
     */
    private val tracker = EventTracker()

    @Before
    fun register() = ServiceRegistry.getInstance().register(tracker)

    /**
     * Runs the activity through Robolectric's full create, start and resume setup before any
     * response arrives.
     */
    private fun page() = Robolectric.buildActivity(B2BPGActivity::class.java).setup().get()

    /**
     * pkg defaults to com.bank, and a null error means no ApiError is attached.
     */
    private fun respond(page: B2BPGActivity, instrument: String, pkg: String? = "com.bank", error: String? = null) {
        // The instrument text is spliced in unescaped, so it must itself be valid JSON.
        val body = JSONObject("""{"success":true,"data":{"instrumentResponse":$instrument}}""")
        ReplyDispatcher(page, 0).onChanged(PaymentState.Response(ApiResponse(error?.let(::ApiError), body, TargetApp(pkg))))
    }

    private fun error(page: B2BPGActivity) = shadowOf(page).resultIntent.getStringExtra("key_error_code")

    private val upi = """{"intentUrl":"upi://pay?pa=shop@bank"}"""

    @Test
    fun intentUrlOpensTargetAppOnce() {
        val page = page()
        val app = ComponentName("com.bank", "com.bank.Pay")
        val packages = shadowOf(page.packageManager).apply { addActivityIfNotPresent(app) }
        // Registers com.bank as able to view upi links in the default category, so the deep link
        // can resolve to it.
        packages.addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("upi") })
        page.d = "merchant"
        SdkContext.appContext = RuntimeEnvironment.getApplication()
        respond(page, upi)
        val started = shadowOf(page).nextStartedActivityForResult
        // The link must be started for result with request code 725 and pinned to the package
        // com.bank.
        assertEquals(725 to "com.bank", started.requestCode to started.intent.`package`)
        val event = tracker.sent.single()
        // Exactly one success event is sent, and its merchantAppId is the test app's own package
        // name, not the string merchant.
        assertEquals("B2B_PG_OPEN_APP_FOR_INTENT_SUCCESS" to page.packageName, event.name to event.fields["merchantAppId"])
        // a launched deep link is not opened again
        respond(page, upi)
        assertNull(shadowOf(page).nextStartedActivityForResult)
    }

    @Test
    fun targetAppMissingEndsWithError() {
        // A blank package gives the null-package error, while com.bank with no registered activity
        // gives app-not-found.
        assertEquals("ERROR_TARGET_APP_PACKAGE_NAME_IS_NULL", error(page().also { respond(it, upi, pkg = " ") }))
        assertEquals("ERROR_APP_NOT_FOUND_WITH_GIVEN_PACKAGE_NAME", error(page().also { respond(it, upi) }))
        // The not-found case also sends an event whose reason field is checked.
        assertEquals("INTENT_RESOLVE_ACTIVITY_NULL", tracker.sent.last().fields["reason"])
    }

    @Test
    fun redirectOpensPhonePeHttpsOnly() {
        val page = page()
        // A GET redirect on the allowed host makes the WebView visible and loads the URL
        // unchanged.
        respond(page, """{"redirectInfo":{"url":"https://mercury.phonepe.com/pay","method":"GET"}}""")
        assertEquals(View.VISIBLE, page.webView.visibility)
        assertEquals("https://mercury.phonepe.com/pay", shadowOf(page.webView).lastLoadedUrl)
        // The same path on another host ends with the unsupported-URL error instead.
        val other = page().also { respond(it, """{"redirectInfo":{"url":"https://evil.com/pay","method":"GET"}}""") }
        assertEquals("ERROR_UNSUPPORTED_WEB_VIEW_URL_ERROR", error(other))
    }

    @Test
    fun apiErrorAndUnknownBodyEndWithError() {
        // An ApiError fails the page even though the body reports success, and its message is
        // passed on as key_error_message.
        val failed = page().also { respond(it, upi, error = "declined") }
        assertEquals("ERROR_B2B_API_RETURNED_ERROR", error(failed))
        assertEquals("declined", shadowOf(failed).resultIntent.getStringExtra("key_error_message"))
        // An instrument holding only the type CARD is expected to be unparseable.
        assertEquals("ERROR_SDK_NOT_ABLE_TO_PARSE_B2B_RESPONSE", error(page().also { respond(it, """{"type":"CARD"}""") }))
    }

    @Test
    fun completionSetsResult() {
        // A UPI_COLLECT instrument is expected to finish at once with RESULT_OK and key_txn_result
        // OK.
        val collect = page().also { respond(it, """{"type":"UPI_COLLECT"}""") }
        assertEquals(Activity.RESULT_OK, shadowOf(collect).resultCode)
        assertEquals("OK", shadowOf(collect).resultIntent.getStringExtra("key_txn_result"))
        val cancelled = page()
        // A Completed state with FAILED and true ends as RESULT_CANCELED, and the Bundle's txnId
        // shows up in the result intent.
        ReplyDispatcher(cancelled, 0).onChanged(PaymentState.Completed("FAILED", true, Bundle().apply { putString("txnId", "T1") }))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
        assertEquals("T1", shadowOf(cancelled).resultIntent.getStringExtra("txnId"))
    }
}
